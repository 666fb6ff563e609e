/*
 * Wires the library's preference, storage, upload and lifecycle pieces together against a
 * Robolectric application and runs each once, printing what it returns. It first writes conversion
 * data into the app-info preferences and reads it back, then saves event metadata into the session
 * preferences and reloads it. Next it builds three events, stores each as a temp row, and hands
 * the same list to one uploader to post, back up, count and remove temp rows. The post goes to the
 * URL in the wisdom.collector.url property, which EndpointConfig uses over the token when set.
 * Last, it registers a foreground listener and moves two activities through their lifecycles so
 * the notices print.
 */
package com.supersonic.wisdom.library;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;

import com.supersonic.wisdom.library.adapters.AppInfoWrapper;
import com.supersonic.wisdom.library.adapters.ConfigWrapper;
import com.supersonic.wisdom.library.adapters.EventProviderWrapper;
import com.supersonic.wisdom.library.adapters.SessionWrapper;
import com.supersonic.wisdom.library.data.framework.database.ConfigProvider;
import com.supersonic.wisdom.library.data.framework.database.store.sqlite.SqliteStore;
import com.supersonic.wisdom.library.data.framework.network.http.NetworkConfig;
import com.supersonic.wisdom.library.data.source.providers.AppInfoProvider;
import com.supersonic.wisdom.library.data.source.providers.SessionProvider;
import com.supersonic.wisdom.library.domain.events.AppEvent;
import com.supersonic.wisdom.library.domain.events.EventEntry;
import com.supersonic.wisdom.library.domain.events.dto.EventMetadataDto;
import com.supersonic.wisdom.library.domain.events.storage.ConversionDataReader;
import com.supersonic.wisdom.library.domain.events.storage.EventMetadataStore;
import com.supersonic.wisdom.library.domain.lifecycle.ForegroundTracker;
import com.supersonic.wisdom.library.domain.lifecycle.callbacks.ForegroundListener;
import com.supersonic.wisdom.library.domain.serializers.EventListSerializer;
import com.supersonic.wisdom.library.domain.serializers.EventSerializer;
import com.supersonic.wisdom.library.domain.serializers.ExtraEventDetailsSerializer;
import com.supersonic.wisdom.library.endpoint.EndpointConfig;
import com.supersonic.wisdom.library.lifecycle.ActivityLifecycleTracker;
import com.supersonic.wisdom.library.storage.ContextWrapper;
import com.supersonic.wisdom.library.storage.EventBatchWrapper;
import com.supersonic.wisdom.library.storage.EventUploader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's example: joins the library's parts as an app would and runs each job once, printing
 * what each gives. Start the collector stand-in, then run
 * mvn -q test -Dtest=Example -Dwisdom.collector.url=http://127.0.0.1:PORT/events
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();

        // Conversion data and event metadata, kept in SharedPreferences.
        AppInfoProvider appInfo = new AppInfoProvider(app);
        // commit() writes synchronously, so the reader on the next line already sees the value. It
        // is stored percent-encoded and comes back decoded, as PreferencesTest checks.
        appInfo.sharedPreferences.edit().putString("AFConversionData", "media_source%3Dorganic%26campaign%3Dspring+sale").commit();
        // The reader reaches the preferences only through the two wrappers around the provider.
        System.out.println("Conversion data: " + new ConversionDataReader(new EventBatchWrapper(new AppInfoWrapper(appInfo))).getConversionData());

        // The session provider keeps the metadata as JSON text in its own preferences file, apart
        // from the conversion data above.
        EventMetadataStore metadataStore = new EventMetadataStore(new ContextWrapper(new SessionWrapper(new SessionProvider(app))));
        // Only apiKey and os are set. After the reload below, every field never set reads as ""
        // rather than null.
        EventMetadataDto metadata = new EventMetadataDto();
        metadata.apiKey = "demo-key";
        metadata.os = "android";
        metadataStore.saveMetadata(metadata);
        // The printed JSON comes from the reloaded copy, not from the object just saved.
        System.out.println("Metadata: " + metadataStore.getMetadata().toJson());

        // Events: posted to the collector, backed up in SQLite, temp rows removed.
        EventSerializer serializer = new EventSerializer(new ExtraEventDetailsSerializer());
        // SQLiteOpenHelper opens the database on first use and creates both event tables then.
        SqliteStore store = new SqliteStore(app);
        // The empty token leaves the URL to the wisdom.collector.url property. Connect and read
        // timeouts are 5000 ms each.
        EndpointConfig endpoint = new EndpointConfig(new NetworkConfig(app, 5000, 5000), "", serializer, new EventListSerializer(serializer));
        // The uploader posts through the endpoint and reads and writes rows through a
        // ConfigProvider that shares this store and serializer.
        EventUploader uploader = new EventUploader(new EventProviderWrapper(endpoint), new ConfigWrapper(new ConfigProvider(store, serializer)));

        List<EventEntry> entries = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            // The six null custom values are left out of the serialized JSON.
            AppEvent event = new AppEvent("level_" + i, "session-1", null, null, null, null, null, null);
            event.apiKey = metadata.apiKey;
            event.clientTs = System.currentTimeMillis();
            // The first argument is the entry's timestamp and the second its attempt. Timestamps 1
            // to 3 line up with the _id values of the three temp rows inserted into a fresh table,
            // which is what removeTempEvents matches on.
            entries.add(new EventEntry(i, 1, event));

            // Each temp row holds an attempt count and the event's JSON text, matching the table's
            // two data columns.
            ContentValues values = new ContentValues();
            values.put("attempt", 1);
            values.put("event", serializer.serialize(event).toString());
            store.insert("tmp_wisdom_events", values);
        }
        // Prints the collector's HTTP status, or -6 when the device has no active network.
        System.out.println("Posted to " + endpoint.url + ": " + uploader.postEvents(entries));
        // backupEvents runs first and returns how many rows it added (3 here). backupEvent then
        // adds one more row and returns its _id.
        System.out.println("Rows backed up: " + uploader.backupEvents(entries) + ", one more at row " + uploader.backupEvent(entries.get(0).event));
        // Counts 4 rows in a fresh database: the three from the list plus the single one.
        System.out.println("Backup rows counted: " + uploader.countBackupEvents());
        // The first two entries carry timestamps 1 and 2, so two temp rows go and one stays.
        System.out.println("Temp rows removed: " + uploader.removeTempEvents(entries.subList(0, 2)));

        // Switching between two activities sends no notice; leaving and returning send one each.
        ActivityLifecycleTracker tracker = new ActivityLifecycleTracker(app);
        // The tracker passes each activity callback to this observer, which turns them into
        // foreground and background notices.
        ForegroundTracker foreground = new ForegroundTracker("main");
        tracker.observers.add(foreground);
        foreground.listeners.add(new ForegroundListener() {
            @Override
            public void onForeground() {
                System.out.println("Notice: foreground");
            }

            @Override
            public void onBackground() {
                System.out.println("Notice: background");
            }
        });
        // This sequence mirrors ActivityLifecycleTrackerTest. The second activity starts before
        // the first stops, so the switch prints nothing. Stopping the second prints background,
        // and restarting it prints foreground.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        first.pause();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.stop();
        second.pause().stop();
        second.restart().resume();
    }
}
