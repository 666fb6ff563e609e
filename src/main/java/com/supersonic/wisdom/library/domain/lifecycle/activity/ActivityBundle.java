package com.supersonic.wisdom.library.domain.lifecycle.activity;

/**
 * Empty type passed to onCreate and onSaveInstanceState.
 */
public class ActivityBundle {
}
