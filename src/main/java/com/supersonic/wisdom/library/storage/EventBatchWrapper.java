/*
 * Holds an AppInfoWrapper in a public field named batch.
 */
package com.supersonic.wisdom.library.storage;

import com.supersonic.wisdom.library.adapters.AppInfoWrapper;

public class EventBatchWrapper {
    public AppInfoWrapper batch;

    public EventBatchWrapper(AppInfoWrapper appInfo){ batch = appInfo; }
}
