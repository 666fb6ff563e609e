/*
 * Loads and saves event metadata through the ContextWrapper chain. getMetadata delegates to the
 * source's loadEventMetadata. saveMetadata writes the metadata's JSON text under the
 * "event_metadata" shared-preferences key.
 */
package com.supersonic.wisdom.library.domain.events.storage;

import com.supersonic.wisdom.library.domain.events.dto.EventMetadataDto;
import com.supersonic.wisdom.library.storage.ContextWrapper;

public class EventMetadataStore {

    public ContextWrapper preferences;

    public EventMetadataStore(ContextWrapper preferences) {
        this.preferences = preferences;
    }

    public EventMetadataDto getMetadata() {
        return preferences.context.source.loadEventMetadata();
    }

    /**
     * metadata must be non-null. commit() writes synchronously, and its boolean result is not
     * checked.
     */
    public void saveMetadata(EventMetadataDto metadata) {
        preferences.context.source.sharedPreferences.edit().putString("event_metadata", metadata.toJson().toString()).commit();
    }
}
