package com.supersonic.wisdom.library.domain.lifecycle.activity;

/**
 * Passed to every lifecycle callback; names the activity.
 */
public class ActivityRef {
    public final String name;

    public ActivityRef(String name) {
        this.name = name;
    }
}
