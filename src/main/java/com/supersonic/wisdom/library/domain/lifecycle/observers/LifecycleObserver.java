/*
 * Empty interface with no methods; ObserverHolder stores one instance of it.
 */
package com.supersonic.wisdom.library.domain.lifecycle.observers;

public interface LifecycleObserver {
}
