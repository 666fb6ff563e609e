package com.supersonic.wisdom.library.domain.lifecycle.activity;

/**
 * Empty type passed to every lifecycle callback.
 */
public class ActivityRef {
}
