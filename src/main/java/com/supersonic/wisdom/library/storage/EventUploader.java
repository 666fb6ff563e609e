/*
 * Moves analytics events between the local SQLite tables and the collector endpoint. postEvents
 * serializes a batch to JSON and POSTs it to the URL from the endpoint config, turning failures
 * into negative codes. backupEvents and backupEvent write events into backup_wisdom_events with
 * attempt set to 1, removeTempEvents deletes the given entries from tmp_wisdom_events by _id, and
 * countBackupEvents counts the backup table. Database access locks the shared ConfigProvider, and
 * the mutating methods also lock the uploader, so these callers run one at a time.
 */
package com.supersonic.wisdom.library.storage;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.supersonic.wisdom.library.data.framework.database.ConfigProvider;
import com.supersonic.wisdom.library.data.framework.database.store.sqlite.SqliteStore;
import com.supersonic.wisdom.library.endpoint.EndpointConfig;
import com.supersonic.wisdom.library.data.framework.network.http.NetworkConfig;
import com.supersonic.wisdom.library.adapters.ConfigWrapper;
import com.supersonic.wisdom.library.adapters.EventProviderWrapper;
import com.supersonic.wisdom.library.domain.events.AppEvent;
import com.supersonic.wisdom.library.domain.events.EventEntry;
import com.supersonic.wisdom.library.domain.serializers.EventListSerializer;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventUploader {
    /**
     * Its source is the EndpointConfig that gives the URL, the serializer and the network
     * settings, read again on every postEvents call.
     */
    public EventProviderWrapper settings;
    /**
     * Its source is the ConfigProvider whose monitor guards every database access in this class.
     */
    public ConfigWrapper eventStore;

    public EventUploader(EventProviderWrapper settings, ConfigWrapper eventStore) {
        this.settings = settings;
        this.eventStore = eventStore;
    }

    /**
     * This locks only the ConfigProvider, not the uploader. It can run while postEvents is in
     * flight, but it waits for a backup or removal to finish.
     */
    public int countBackupEvents() {
        ConfigProvider source = this.eventStore.source;
        synchronized (source) {
            return source.countEvents("backup_wisdom_events");
        }
    }

    /**
     * Returns the HTTP response code, -6 when offline, or a negative request error (-2 to -5).
     */
    public synchronized int postEvents(final List<EventEntry> events) {
        int result = -5;
        EndpointConfig config = settings.source;
        EventListSerializer serializer = config.serializer;
        JSONObject payload = new JSONObject();
        // An empty list leaves payload with no keys, so the request is still sent, but with no
        // body, because of the payload.length() check below.
        if (!events.isEmpty()) {
            JSONArray eventsJson = new JSONArray();
            for (EventEntry entry : events) {
                // Each event's JSON carries its retry count as "attempt". A JSONException here is
                // only printed, and the event is still added.
                JSONObject eventJson = serializer.eventSerializer.serialize(entry.event);
                try {
                    eventJson.putOpt("attempt", entry.attempt);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                eventsJson.put(eventJson);
            }
            try {
                payload.putOpt("events", eventsJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        NetworkConfig networkConfig = config.networkConfig;

        Map<String, String> headers = new HashMap<String, String>();
        String method = "POST";
        headers.put("Content-Type", "application/json");
        // When offline the method returns -6 without opening a connection.
        final boolean isNetworkOnline = networkConfig.connectivity.isAvailable();
        if (!isNetworkOnline) {
            result = -6;
        } else {
            int responseCode = -5;
            int requestStatus;
            URL urlObject = null;
            OutputStream outputStream = null;
            HttpURLConnection connection = null;
            BufferedWriter bufferedWriter = null;
            InputStream inputStream = null;
            InputStreamReader inputStreamReader = null;
            char[] responseChars = null;
            StringBuilder responseBuilder = null;

            // The URL, encoding and protocol exceptions are subclasses of IOException, so they
            // must be caught before it. They map to -2 for a bad URL, -3 for an encoding problem,
            // -4 for a protocol error such as a rejected method, and -5 for any other I/O failure.
            try {
                urlObject = new URL(config.url);
                connection = (HttpURLConnection) urlObject.openConnection();
                connection.setConnectTimeout(networkConfig.connectTimeout);
                connection.setReadTimeout(networkConfig.readTimeout);
                connection.setRequestMethod(method);
                connection.setRequestProperty("Host", urlObject.getHost());
                final Iterator<String> headerFieldsIter = headers.keySet().iterator();

                while (headerFieldsIter.hasNext()) {
                    final String headerFieldKey = headerFieldsIter.next();
                    connection.setRequestProperty(headerFieldKey, headers.get(headerFieldKey));
                }

                // A chunk length of 0 makes HttpURLConnection use its default chunk size, so the
                // body is streamed without a Content-Length header.
                connection.setChunkedStreamingMode(0);
                connection.setUseCaches(false);
                // method is always "POST" here, so both output and input get enabled.
                if (method.equalsIgnoreCase("GET")) {
                    connection.setDoInput(true);
                    connection.setDoOutput(false);
                } else if (method.equalsIgnoreCase("POST")) {
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                }

                if (connection.getDoOutput()) {
                    if (payload.length() > 0) {
                        outputStream = new BufferedOutputStream(connection.getOutputStream());
                        bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                        bufferedWriter.write(payload.toString());
                        bufferedWriter.flush();
                    }
                }

                // For a 4xx or 5xx status, getInputStream throws IOException, so requestStatus
                // becomes -5. The real status is then recovered from getResponseCode below.
                if (connection.getDoInput()) {
                    inputStream = connection.getInputStream();
                    inputStreamReader = new InputStreamReader(inputStream);
                    responseChars = new char[1024];
                    responseBuilder = new StringBuilder();

                    while (inputStreamReader.read(responseChars) > -1)
                        responseBuilder.append(responseChars);
                }

                // 0 means the body was sent and the whole response was read.
                requestStatus = 0;
            } catch (MalformedURLException ex) {
                requestStatus = -2;
            } catch (UnsupportedEncodingException ex) {
                requestStatus = -3;
            } catch (ProtocolException ex) {
                requestStatus = -4;
            } catch (IOException ex) {
                requestStatus = -5;
            }

            try {
                // Worked example: the server answers 500, so the read fails (requestStatus -5),
                // but getResponseCode returns 500, and 500 is the result. If getResponseCode
                // throws IOException, the request error code is used instead. When requestStatus
                // is 0, the -5 default is kept.
                responseCode = connection.getResponseCode();
            } catch (IOException ex) {
                if (requestStatus != 0)
                    responseCode = requestStatus;
            } catch (Throwable ex) {
                // e.g. no connection could be opened
                responseCode = requestStatus;
            } finally {
                // Streams close in reverse order of opening. A failed close is ignored.
                try {
                    if (inputStreamReader != null)
                        inputStreamReader.close();
                    if (inputStream != null)
                        inputStream.close();
                    if (bufferedWriter != null)
                        bufferedWriter.close();
                    if (outputStream != null)
                        outputStream.close();
                } catch (IOException i) {
                } finally {
                    // This runs in a nested finally, so the connection is released even if closing
                    // a stream throws.
                    if (connection != null)
                        connection.disconnect();
                }
            }

            result = responseCode;
        }

        return result;
    }

    /**
     * Events are serialized before the store lock is taken, then inserted in one transaction.
     * Every row starts with attempt 1, whatever entry.attempt holds. The transaction is always
     * marked successful, so a row that fails only drops that row, and the others still commit.
     */
    public synchronized long backupEvents(List<EventEntry> events) {
        ConfigProvider source = this.eventStore.source;
        long inserted;
        synchronized (source) {
            ArrayList<ContentValues> rows = new ArrayList<>(events.size());
            for (EventEntry entry : events) {
                ContentValues values = new ContentValues();
                values.put("attempt", 1);
                values.put("event", source.serializer.serialize(entry.event).toString());
                rows.add(values);
            }
            SqliteStore store = source.store;
            synchronized (store) {
                SQLiteDatabase database = store.helper.getWritableDatabase();
                inserted = 0L;
                database.beginTransaction();
                for (ContentValues values : rows) {
                    try {
                        // SQLiteDatabase.insert returns -1 on failure, so only rows that got a row
                        // id are counted. For 3 events with one failure, the result is 2.
                        if (database.insert("backup_wisdom_events", null, values) > -1L) {
                            inserted += 1L;
                        }
                    } catch (SQLException e) {
                        // A row that throws is handed to the helper and not counted, and the loop
                        // goes on.
                        store.helper.handleException(database, e);
                    }
                }
                database.setTransactionSuccessful();
                database.endTransaction();
                // The database is closed after each call, so the next call opens it again through
                // getWritableDatabase.
                database.close();
            }
        }
        return inserted;
    }

    /**
     * Entries are matched on the _id column, under the ConfigProvider lock.
     */
    public synchronized int removeTempEvents(List<EventEntry> events) {
        ConfigProvider source = this.eventStore.source;
        synchronized (source) {
            return source.deleteEvents("tmp_wisdom_events", "_id", events);
        }
    }

    /**
     * The single-event form of backupEvents. It makes one insert with no explicit transaction and
     * returns whatever the store's insert returns.
     */
    public synchronized long backupEvent(AppEvent event) {
        ConfigProvider source = this.eventStore.source;
        synchronized (source) {
            ContentValues values = new ContentValues();
            values.put("attempt", 1);
            values.put("event", source.serializer.serialize(event).toString());
            return source.store.insert("backup_wisdom_events", values);
        }
    }
}
