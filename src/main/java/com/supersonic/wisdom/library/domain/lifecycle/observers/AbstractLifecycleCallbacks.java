/*
 * Abstract base that adds nothing, so subclasses must implement every LifecycleCallbacks method.
 */
package com.supersonic.wisdom.library.domain.lifecycle.observers;

public abstract class AbstractLifecycleCallbacks implements LifecycleCallbacks {
}
