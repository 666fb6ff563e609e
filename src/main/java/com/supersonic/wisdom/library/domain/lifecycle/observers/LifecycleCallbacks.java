/*
 * Declares seven per-activity lifecycle hooks. Each hook receives the activity reference, and the
 * create and save-state hooks also receive the saved-state bundle wrapper.
 */
package com.supersonic.wisdom.library.domain.lifecycle.observers;

import com.supersonic.wisdom.library.domain.lifecycle.activity.ActivityBundle;
import com.supersonic.wisdom.library.domain.lifecycle.activity.ActivityRef;

public interface LifecycleCallbacks {

    void onStart(ActivityRef activity);

    void onCreate(ActivityRef activity, ActivityBundle savedInstanceState);
    void onResume(ActivityRef activity);
    void onSaveInstanceState(ActivityRef activity, ActivityBundle outInstanceState);
    void onStop(ActivityRef activity);
    void onPause(ActivityRef activity);
    void onDestroy(ActivityRef activity);
}
