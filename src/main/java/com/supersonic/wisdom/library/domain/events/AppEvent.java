/*
 * Plain holder of one event's fields; the constructor sets the name, the session and the six
 * custom values.
 */
package com.supersonic.wisdom.library.domain.events;

import com.supersonic.wisdom.library.domain.events.dto.ExtraEventDetailsDto;

/**
 * One app event as EventSerializer writes it to JSON. Fields not given to the constructor start
 * null (0 for numbers) and are set by the caller.
 */
public class AppEvent {

    public String abId;
    public String abName;
    public String abVariant;
    public String apiKey;
    public String bundle;
    public String conversionData;
    public String custom1;
    public String custom2;
    public String custom3;
    public String custom4;
    public String custom5;
    public String custom6;
    public String device;
    public String eventName;
    public String gameId;
    public String installDate;
    public String os;
    public String osVer;
    public String sdkVersion;
    public String session;
    public String uuid;
    public String version;
    public String eventId;
    public String feature;
    public String unityVersion;
    public String attStatus;
    public String noAds;
    public String products;
    /**
     * Example sets it from System.currentTimeMillis().
     */
    public long clientTs;
    public long featureVersion;
    public long sdkVersionId;
    /**
     * When null, the JSON has no "extra" key, and deserializing gives null here again rather than
     * an empty object.
     */
    public ExtraEventDetailsDto extra;

    public AppEvent(String eventName, String session, String custom1, String custom2, String custom3,
                    String custom4, String custom5, String custom6) {
        this.eventName = eventName;
        this.session = session;
        // A null custom value is left out of the JSON and reads back as "", per
        // EventSerializerTest.
        this.custom1 = custom1;
        this.custom2 = custom2;
        this.custom3 = custom3;
        this.custom4 = custom4;
        this.custom5 = custom5;
        this.custom6 = custom6;
    }
}
