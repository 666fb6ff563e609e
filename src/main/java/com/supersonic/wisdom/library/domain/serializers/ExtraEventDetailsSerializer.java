/*
 * Holds the static putSafely helper, which writes nullable string fields into a JSONObject;
 * EventSerializer uses it to build the nested extra object.
 */
package com.supersonic.wisdom.library.domain.serializers;

import com.supersonic.wisdom.library.domain.events.dto.ExtraEventDetailsDto;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtraEventDetailsSerializer extends JsonSerializer<ExtraEventDetailsDto, JSONObject> {

    // Helpers

    public static void putSafely(final JSONObject target, final String key, final String value) {
        try {
            target.putOpt(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
