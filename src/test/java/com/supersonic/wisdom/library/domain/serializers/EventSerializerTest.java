/*
 * Round-trips events through EventSerializer. Null fields are left out of the JSON and read back
 * as "", and a null extra object gives neither a key nor an object on read.
 */
package com.supersonic.wisdom.library.domain.serializers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.supersonic.wisdom.library.domain.events.AppEvent;
import com.supersonic.wisdom.library.domain.events.dto.ExtraEventDetailsDto;

import org.json.JSONObject;
import org.junit.Test;

public class EventSerializerTest {

    private final EventSerializer serializer = new EventSerializer(new ExtraEventDetailsSerializer());

    @Test
    public void eventWithExtraDetailsIsReadBackAndNullFieldsAreLeftOut() throws Exception {
        AppEvent event = new AppEvent("level_start", "session-1", "c1", null, null, null, null, "c6");
        event.apiKey = "key";
        event.clientTs = 1700000000000L;
        event.extra = new ExtraEventDetailsDto();
        event.extra.lang = "en";
        event.extra.resolutionWidth = "1080";

        // Reparses the serialized text so the checks cover the string form, not just the in-memory
        // object.
        JSONObject json = new JSONObject(serializer.serialize(event).toString());
        assertFalse(json.has("custom2"));
        assertFalse(json.getJSONObject("extra").has("country"));

        AppEvent back = serializer.deserialize(json);
        assertEquals("level_start", back.eventName);
        assertEquals("session-1", back.session);
        assertEquals("c1", back.custom1);
        // custom2 was null, so it was absent from the JSON and deserializes as "".
        assertEquals("", back.custom2);
        assertEquals("c6", back.custom6);
        assertEquals("key", back.apiKey);
        assertEquals(1700000000000L, back.clientTs);
        assertEquals("en", back.extra.lang);
        assertEquals("1080", back.extra.resolutionWidth);
        assertEquals("", back.extra.country);
    }

    @Test
    public void eventWithoutExtraDetailsReadsBackWithoutThem() {
        AppEvent event = new AppEvent("level_end", "session-1", null, null, null, null, null, null);

        JSONObject json = serializer.serialize(event);
        assertFalse(json.has("extra"));
        // With no "extra" key, deserializing gives null rather than an empty details object.
        assertNull(serializer.deserialize(json).extra);
    }
}
