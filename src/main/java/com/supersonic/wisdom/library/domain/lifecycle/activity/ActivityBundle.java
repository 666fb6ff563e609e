package com.supersonic.wisdom.library.domain.lifecycle.activity;

import android.os.Bundle;

/**
 * Passed to onCreate and onSaveInstanceState; holds the activity's Bundle, which may be null.
 */
public class ActivityBundle {
    public final Bundle bundle;

    public ActivityBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
