package com.supersonic.wisdom.library.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.supersonic.wisdom.library.domain.lifecycle.ForegroundTracker;
import com.supersonic.wisdom.library.domain.lifecycle.callbacks.ForegroundListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTrackerTest {

    @Test
    public void switchingActivitiesGivesOneForegroundAndOneBackgroundNotice() {
        ActivityLifecycleTracker tracker = new ActivityLifecycleTracker(RuntimeEnvironment.getApplication());
        ForegroundTracker foreground = new ForegroundTracker("main");
        tracker.observers.add(foreground);
        final List<String> notices = new ArrayList<>();
        foreground.listeners.add(new ForegroundListener() {
            @Override
            public void onForeground() {
                notices.add("foreground");
            }

            @Override
            public void onBackground() {
                notices.add("background");
            }
        });

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        first.pause();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(List.of("foreground"), notices);

        first.stop();
        second.pause();
        assertEquals(List.of("foreground", "background"), notices);
        assertFalse(foreground.inForeground);
    }
}
