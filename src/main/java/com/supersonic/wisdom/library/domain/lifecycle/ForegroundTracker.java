package com.supersonic.wisdom.library.domain.lifecycle;

import com.supersonic.wisdom.library.domain.lifecycle.activity.ActivityBundle;
import com.supersonic.wisdom.library.domain.lifecycle.activity.ActivityRef;
import com.supersonic.wisdom.library.domain.lifecycle.callbacks.ForegroundListener;
import com.supersonic.wisdom.library.domain.lifecycle.observers.AbstractLifecycleCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns activity pause/resume/stop calls into foreground and background notices. inForeground
 * starts true before any notice has been sent.
 */
public class ForegroundTracker extends AbstractLifecycleCallbacks {

    public boolean paused = false;
    public boolean resumed = false;
    public List<ForegroundListener> listeners = new ArrayList<>(1);
    public boolean inForeground = true;

    /**
     * The key argument is not used.
     */
    public ForegroundTracker(String key) {

    }

    // Lifecycle

    @Override
    public void onPause(ActivityRef activity) {
        this.paused = true;
    }
    @Override
    public void onDestroy(ActivityRef activity) {}
    @Override
    public void onStart(ActivityRef activity) {
    }
    @Override
    public void onCreate(ActivityRef activity, ActivityBundle savedInstanceState) {}
    @Override
    public void onResume(ActivityRef activity) {
        this.resumed = true;
        // Example: resume, pause, stop, start, resume sends one background notice at the stop and
        // one foreground notice on the second resume.
        if (!inForeground) {
            notifyVisibility(VisibilityChange.MOVE_TO_FG);
        }
        this.paused = false;

    }
    @Override
    public void onSaveInstanceState(ActivityRef activity, ActivityBundle outInstanceState) {}

    @Override
    public void onStop(ActivityRef activity) {
        // Background is reported when an activity stops with no resume since the last pause. An
        // activity that is switched to resumes before the previous one stops, so that sends nothing.
        if (paused) {
            notifyVisibility(VisibilityChange.MOVE_TO_BG);
        }
        this.resumed = false;
        this.paused = false;
    }

    // Impl

    public final void notifyVisibility(VisibilityChange visibility) {

        // This is set before listeners run, so they read the new state. Any value other than
        // MOVE_TO_FG counts as background.
        inForeground = (visibility == VisibilityChange.MOVE_TO_FG);
    
        if (inForeground) {
            // Listeners run on the caller's thread in list order. Changing the list from inside a
            // callback would break this ArrayList iteration.
            for (final ForegroundListener listener : listeners) {
                listener.onForeground();
            }
        } else {
            for (final ForegroundListener listener : listeners) {
                listener.onBackground();
            }
        }
    }

    public enum VisibilityChange {
        MOVE_TO_BG, MOVE_TO_FG
    }
}
