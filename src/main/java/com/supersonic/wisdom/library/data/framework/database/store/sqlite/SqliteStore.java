/*
 * Holds one SQLiteOpenHelper for the event database and inserts rows through it. Callers such as
 * ConfigProvider count and delete through the public helper directly. The helper creates both
 * tables with the same shape on first open.
 */
package com.supersonic.wisdom.library.data.framework.database.store.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * The events database: backed-up events and temp events, each row an attempt count and the event's
 * JSON text.
 */
public class SqliteStore {

    public Helper helper;

    public SqliteStore(Context context) {
        this.helper = new Helper(context);
    }

    /**
     * Returns the new row's _id, or -1 when the insert failed.
     */
    public long insert(String table, ContentValues values) {
        // getWritableDatabase opens the database, creating both tables on the first call.
        return helper.getWritableDatabase().insert(table, null, values);
    }

    public static class Helper extends SQLiteOpenHelper {

        public Helper(Context context) {
            // Version 1 with an empty onUpgrade, so raising the version changes no schema.
            super(context, "wisdom_events.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE backup_wisdom_events (_id INTEGER PRIMARY KEY AUTOINCREMENT, attempt INTEGER, event TEXT)");
            db.execSQL("CREATE TABLE tmp_wisdom_events (_id INTEGER PRIMARY KEY AUTOINCREMENT, attempt INTEGER, event TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

        /**
         * Only logs the failure together with the database file's path.
         */
        public void handleException(SQLiteDatabase database, SQLException e) {
            Log.e("SqliteStore", "Statement failed on " + database.getPath(), e);
        }
    }
}
