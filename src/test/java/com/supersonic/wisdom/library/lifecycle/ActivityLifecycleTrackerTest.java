/*
 * Robolectric tests for ActivityLifecycleTracker feeding a ForegroundTracker. Foreground and
 * background notices fire only when the app as a whole leaves or returns, not when one activity
 * hands over to another. Observers receive each activity's name and the very Bundle passed to its
 * callbacks.
 */
package com.supersonic.wisdom.library.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.supersonic.wisdom.library.domain.lifecycle.ForegroundTracker;
import com.supersonic.wisdom.library.domain.lifecycle.activity.ActivityBundle;
import com.supersonic.wisdom.library.domain.lifecycle.activity.ActivityRef;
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
    public void leavingAndReturningGiveNoticesButSwitchingActivitiesDoesNot() {
        ActivityLifecycleTracker tracker = new ActivityLifecycleTracker(RuntimeEnvironment.getApplication());
        ForegroundTracker foreground = new ForegroundTracker("main");
        // The tracker hands every activity callback to its registered observers.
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

        // setup() runs the first activity through create, start and resume.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        first.pause();
        // The second activity starts and resumes before the first stops, so the first stop happens
        // while another activity is visible. No notice is expected.
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.stop();
        assertEquals(List.of(), notices);

        // Stopping the last visible activity is what triggers the single background notice.
        second.pause().stop();
        assertEquals(List.of("background"), notices);
        assertFalse(foreground.inForeground);

        // restart() brings the stopped activity back through start, and resume completes the
        // return, giving the foreground notice.
        second.restart().resume();
        assertEquals(List.of("background", "foreground"), notices);
        assertTrue(foreground.inForeground);
    }

    @Test
    public void observersGetTheActivityNameAndItsBundle() {
        ActivityLifecycleTracker tracker = new ActivityLifecycleTracker(RuntimeEnvironment.getApplication());
        final List<Object> seen = new ArrayList<>();
        // The anonymous subclass overrides two callbacks to record what the tracker passes in.
        tracker.observers.add(new ForegroundTracker("main") {
            @Override
            public void onCreate(ActivityRef activity, ActivityBundle savedInstanceState) {
                seen.add(activity.name);
            }

            @Override
            public void onSaveInstanceState(ActivityRef activity, ActivityBundle outInstanceState) {
                seen.add(outInstanceState.bundle);
            }
        });
        Bundle state = new Bundle();

        // create() alone runs onCreate, so the first recorded item is the activity's name.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        controller.saveInstanceState(state);

        assertEquals(controller.get().getLocalClassName(), seen.get(0));
        // assertSame checks that the observer gets the same Bundle instance, not a copy.
        assertSame(state, seen.get(1));
    }
}
