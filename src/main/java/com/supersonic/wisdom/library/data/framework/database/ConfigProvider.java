package com.supersonic.wisdom.library.data.framework.database;

import android.database.DatabaseUtils;

import com.supersonic.wisdom.library.data.framework.database.store.sqlite.SqliteStore;
import com.supersonic.wisdom.library.domain.events.EventEntry;
import com.supersonic.wisdom.library.domain.serializers.EventSerializer;

import java.util.Collections;
import java.util.List;

/**
 * The event store and the serializer that turns events into its rows.
 */
public class ConfigProvider {

    public SqliteStore store;
    public EventSerializer serializer;

    public ConfigProvider(SqliteStore store, EventSerializer serializer) {
        this.store = store;
        this.serializer = serializer;
    }

    /**
     * Counts every row in the table, narrowed to int.
     */
    public int countEvents(String table) {
        return (int) DatabaseUtils.queryNumEntries(store.helper.getReadableDatabase(), table);
    }

    /**
     * Deletes the rows whose column equals one of the entries' timestamps, and returns how many
     * went.
     */
    public int deleteEvents(String table, String column, List<EventEntry> entries) {
        // One bound string per entry. Timestamps 1 and 3 give "column IN (?,?)" with arguments "1"
        // and "3".
        String[] keys = new String[entries.size()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = String.valueOf(entries.get(i).timestamp);
        }
        String marks = String.join(",", Collections.nCopies(keys.length, "?"));
        // The table and column are put into the SQL text as they are; only the timestamps are
        // bound.
        return store.helper.getWritableDatabase().delete(table, column + " IN (" + marks + ")", keys);
    }
}
