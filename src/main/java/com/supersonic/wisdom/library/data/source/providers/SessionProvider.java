package com.supersonic.wisdom.library.data.source.providers;

import android.content.Context;
import android.content.SharedPreferences;

import com.supersonic.wisdom.library.domain.events.dto.EventMetadataDto;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the session preferences file, where event metadata is kept as JSON text.
 */
public class SessionProvider {

    public SharedPreferences sharedPreferences;

    public SessionProvider(Context context) {
        this.sharedPreferences = context.getSharedPreferences("wisdom_session", Context.MODE_PRIVATE);
    }

    /**
     * An absent value reads as metadata whose fields are all "". Text that is not JSON is reported
     * and gives null.
     */
    public EventMetadataDto loadEventMetadata() {
        try {
            // The metadata is kept under the key "event_metadata". An absent key never gives null;
            // only text that does not parse does, so callers must check for it.
            return EventMetadataDto.fromJson(new JSONObject(sharedPreferences.getString("event_metadata", "{}")));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
