/*
 * Receives a notice when the app moves to foreground or to background.
 */
package com.supersonic.wisdom.library.domain.lifecycle.callbacks;

public interface ForegroundListener {

    void onForeground();

    void onBackground();
}
