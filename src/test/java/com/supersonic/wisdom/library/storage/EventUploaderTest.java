/*
 * Robolectric tests for EventUploader over a real SqliteStore and an EventCollector on loopback.
 * Each test starts a collector and ends by stopping it and closing the database helper. The
 * wisdom.collector.url property is cleared before and after each test, so a value one test sets
 * never reaches the next.
 */
package com.supersonic.wisdom.library.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;

import com.supersonic.wisdom.library.adapters.ConfigWrapper;
import com.supersonic.wisdom.library.adapters.EventProviderWrapper;
import com.supersonic.wisdom.library.data.framework.database.ConfigProvider;
import com.supersonic.wisdom.library.data.framework.database.store.sqlite.SqliteStore;
import com.supersonic.wisdom.library.data.framework.network.http.NetworkConfig;
import com.supersonic.wisdom.library.domain.events.AppEvent;
import com.supersonic.wisdom.library.domain.events.EventEntry;
import com.supersonic.wisdom.library.domain.serializers.EventListSerializer;
import com.supersonic.wisdom.library.domain.serializers.EventSerializer;
import com.supersonic.wisdom.library.domain.serializers.ExtraEventDetailsSerializer;
import com.supersonic.wisdom.library.endpoint.EndpointConfig;

import collector.EventCollector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventUploaderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final EventSerializer serializer = new EventSerializer(new ExtraEventDetailsSerializer());
    private final SqliteStore store = new SqliteStore(app);
    private EventCollector collector;

    @Before
    public void startCollector() throws Exception {
        // Port 0 lets the system pick a free port, which the tests read back through port().
        collector = new EventCollector(0);
        System.clearProperty("wisdom.collector.url");
    }

    @After
    public void stopCollector() {
        // stop(0) shuts the server down without waiting, and closing the helper releases the
        // database between tests.
        collector.server.stop(0);
        store.helper.close();
        System.clearProperty("wisdom.collector.url");
    }

    /**
     * Builds an endpoint with 5000 ms timeouts and the given token, which decides the default URL.
     */
    private EndpointConfig endpoint(String apiToken) {
        return new EndpointConfig(new NetworkConfig(app, 5000, 5000), apiToken, serializer, new EventListSerializer(serializer));
    }

    private EventUploader uploader() {
        return new EventUploader(new EventProviderWrapper(endpoint("")), new ConfigWrapper(new ConfigProvider(store, serializer)));
    }

    /**
     * Each entry's attempt is its timestamp plus one, so the post test can tell from the attempt
     * which entry an event came from.
     */
    private static List<EventEntry> entries(long... timestamps) {
        List<EventEntry> entries = new ArrayList<>();
        for (long timestamp : timestamps) {
            AppEvent event = new AppEvent("event_" + timestamp, "session-1", null, null, null, null, null, null);
            entries.add(new EventEntry(timestamp, (int) timestamp + 1, event));
        }
        return entries;
    }

    @Test
    public void backedUpEventsAreCounted() {
        EventUploader uploader = uploader();
        // backupEvents returns how many rows it added, as a long.
        assertEquals(2L, uploader.backupEvents(entries(1, 2)));
        // backupEvent returns the new row's _id, which is positive on success.
        assertTrue(uploader.backupEvent(new AppEvent("single", "session-1", null, null, null, null, null, null)) > 0);
        // Two rows from the list plus the single event make 3.
        assertEquals(3, uploader.countBackupEvents());
    }

    @Test
    public void tempEventsAreRemovedByTheirEntries() {
        // In a fresh table these three rows get _id 1, 2 and 3. Entries with timestamps 1 and 3
        // match two of them, so 2 rows go and 1 stays.
        for (int i = 0; i < 3; i++) {
            ContentValues values = new ContentValues();
            values.put("attempt", 1);
            values.put("event", "{}");
            store.insert("tmp_wisdom_events", values);
        }
        assertEquals(2, uploader().removeTempEvents(entries(1, 3)));
        assertEquals(1, new ConfigProvider(store, serializer).countEvents("tmp_wisdom_events"));
    }

    @Test
    public void postSendsEveryEventWithItsAttempt() throws Exception {
        System.setProperty("wisdom.collector.url", "http://127.0.0.1:" + collector.port() + "/events");
        // The collector answers 200 to a non-empty POST on /events, and postEvents returns that
        // status.
        assertEquals(200, uploader().postEvents(entries(1, 2)));

        // The body is one JSON object whose "events" array keeps list order. Each event carries
        // its entry's attempt (2 and 3 here).
        JSONArray events = new JSONObject(collector.received.get(0)).getJSONArray("events");
        assertEquals(2, events.length());
        assertEquals("event_1", events.getJSONObject(0).getString("eventName"));
        assertEquals(2, events.getJSONObject(0).getInt("attempt"));
        assertEquals("event_2", events.getJSONObject(1).getString("eventName"));
        assertEquals(3, events.getJSONObject(1).getInt("attempt"));
    }

    @Test
    public void postWhileOfflineSendsNothing() {
        System.setProperty("wisdom.collector.url", "http://127.0.0.1:" + collector.port() + "/events");
        // With no active network, postEvents is expected to return -6 and send no request at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(-6, uploader().postEvents(entries(1)));
        assertTrue(collector.received.isEmpty());
    }

    @Test
    public void postToAnUnknownPathGivesTheServersCode() {
        System.setProperty("wisdom.collector.url", "http://127.0.0.1:" + collector.port() + "/unknown");
        // The collector answers 404 to any other path, and postEvents passes that code through.
        assertEquals(404, uploader().postEvents(entries(1)));
    }

    @Test
    public void urlFollowsTheTokenUnlessACollectorIsSet() {
        // With no property set, an empty token gives the default URL, and a non-empty token
        // becomes the first label of its host. Once the property is set, it wins regardless of the
        // token.
        assertEquals("https://collector.telemetry.example/events", endpoint("").url);
        assertEquals("https://abc.collector.telemetry.example/events", endpoint("abc").url);
        System.setProperty("wisdom.collector.url", "http://127.0.0.1:1/events");
        assertEquals("http://127.0.0.1:1/events", endpoint("abc").url);
    }
}
