/*
 * Serializer typed from a list of EventEntry to a JSONObject; its body only stores the
 * EventSerializer given at construction.
 */
package com.supersonic.wisdom.library.domain.serializers;

import com.supersonic.wisdom.library.domain.events.EventEntry;

import java.util.List;

import org.json.JSONObject;

public class EventListSerializer extends JsonSerializer<List<EventEntry>, JSONObject> {

    public EventSerializer eventSerializer;

    public EventListSerializer(EventSerializer eventSerializer) {
        this.eventSerializer = eventSerializer;
    }
}
