/*
 * Forwards Android activity lifecycle callbacks to a list of observers. The constructor registers
 * the tracker with the given Application, so callbacks start arriving at once. Each callback walks
 * the public observers list in order, skips null entries, and calls the matching observer method.
 * Observers get the activity's local class name wrapped in an ActivityRef, plus an ActivityBundle
 * for the create and save-state callbacks.
 */
package com.supersonic.wisdom.library.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.supersonic.wisdom.library.domain.lifecycle.activity.ActivityBundle;
import com.supersonic.wisdom.library.domain.lifecycle.activity.ActivityRef;
import com.supersonic.wisdom.library.domain.lifecycle.observers.LifecycleCallbacks;
import com.supersonic.wisdom.library.domain.lifecycle.observers.LifecycleObserver;

import java.util.ArrayList;
import java.util.List;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Public and mutable, so callers fill it directly. The for-each loops below iterate the
     * ArrayList, so adding or removing observers from inside an observer callback can make the
     * iterator throw ConcurrentModificationException.
     */
    public List<LifecycleCallbacks> observers = new ArrayList<>(1);
    public Application app;

    /**
     * Registration happens before any observer can be in the list, so callbacks that arrive before
     * callers add observers reach nobody.
     */
    public ActivityLifecycleTracker(Application app){ this.app = app; app.registerActivityLifecycleCallbacks(this); }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (LifecycleCallbacks observer : observers) {
            // A null entry is skipped, not removed, so it stays in the list and is checked again
            // on every callback.
            if (observer != null) {
                // Each observer gets its own fresh ActivityRef with the activity's name, and where
                // passed, a fresh ActivityBundle around its Bundle. No instance is shared between
                // observers or between callbacks.
                observer.onCreate(new ActivityRef(activity.getLocalClassName()), new ActivityBundle(savedInstanceState));
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (LifecycleCallbacks observer : observers) {
            if (observer != null) {
                observer.onDestroy(new ActivityRef(activity.getLocalClassName()));
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (LifecycleCallbacks observer : observers) {
            if (observer != null) {
                observer.onPause(new ActivityRef(activity.getLocalClassName()));
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (LifecycleCallbacks observer : observers) {
            if (observer != null) {
                observer.onResume(new ActivityRef(activity.getLocalClassName()));
            }
        }
    }

    /**
     * This wraps outState, the Bundle passed for saving, the same way onActivityCreated wraps
     * savedInstanceState.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (LifecycleCallbacks observer : observers) {
            if (observer != null) {
                observer.onSaveInstanceState(new ActivityRef(activity.getLocalClassName()), new ActivityBundle(outState));
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (LifecycleCallbacks observer : observers) {
            if (observer != null) {
                observer.onStart(new ActivityRef(activity.getLocalClassName()));
            }
        }
    }

    /**
     * Stop, like destroy, pause, resume and start, passes only the ActivityRef, with no bundle.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        for (LifecycleCallbacks observer : observers) {
            if (observer != null) {
                observer.onStop(new ActivityRef(activity.getLocalClassName()));
            }
        }

    }
}
