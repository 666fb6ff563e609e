/*
 * Wraps one LifecycleObserver in a public field that the constructor sets.
 */
package com.supersonic.wisdom.library.domain.lifecycle.observers;

public class ObserverHolder {
    public ObserverHolder(final LifecycleObserver listener) {
        this.listener = listener;
    }

    public LifecycleObserver listener;
}
