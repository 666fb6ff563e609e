/*
 * Wraps one AbstractLifecycleCallbacks instance in a public field that the constructor sets.
 */
package com.supersonic.wisdom.library.domain.lifecycle.observers;

public class CallbackHolder {
    public CallbackHolder(final AbstractLifecycleCallbacks callbacks) {
        this.lifecycleCallbacks = callbacks;
    }

    public AbstractLifecycleCallbacks lifecycleCallbacks;
}
