package com.supersonic.wisdom.library.domain.events;

/**
 * Keeps the timestamp, attempt and event as given, with no ordering or checks.
 */
public class EventEntry {

    public long timestamp;
    public int attempt;
    public AppEvent event;

    public EventEntry(long timestamp, int attempt, AppEvent event) {
        this.timestamp = timestamp;
        this.attempt = attempt;
        this.event = event;
    }
}
