package com.supersonic.wisdom.library.domain.events;

/**
 * Keeps the timestamp, priority and payload as given, with no ordering or checks.
 */
public class EventEntry {

    public long timestamp;
    public int priority;
    public AppEvent payload;

    public EventEntry(long timestamp, int priority, AppEvent payload) {
        this.timestamp = timestamp;
        this.priority = priority;
        this.payload = payload;
    }
}
