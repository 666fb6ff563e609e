/*
 * Carries the shared app and device values and converts them to and from JSON under the same keys
 * that AppEvent's fields use.
 */
package com.supersonic.wisdom.library.domain.events.dto;

import com.supersonic.wisdom.library.domain.serializers.EventSerializer;

import org.json.JSONObject;

/**
 * The app and device values that every event carries, under the same JSON keys as the event. A
 * null field is left out of the JSON and read back as "".
 */
public class EventMetadataDto {

    public String apiKey;
    public String bundle;
    public String device;
    public String gameId;
    public String installDate;
    public String os;
    public String osVer;
    public String sdkVersion;
    public String uuid;
    public String version;
    public String unityVersion;

    /**
     * Uses EventSerializer.putSafely for every key, which is how null fields stay out of the
     * object.
     */
    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        EventSerializer.putSafely(json, "apiKey", apiKey);
        EventSerializer.putSafely(json, "bundle", bundle);
        EventSerializer.putSafely(json, "device", device);
        EventSerializer.putSafely(json, "gameId", gameId);
        EventSerializer.putSafely(json, "installDate", installDate);
        EventSerializer.putSafely(json, "os", os);
        EventSerializer.putSafely(json, "osVer", osVer);
        EventSerializer.putSafely(json, "sdkVersion", sdkVersion);
        EventSerializer.putSafely(json, "uuid", uuid);
        EventSerializer.putSafely(json, "version", version);
        EventSerializer.putSafely(json, "unityVersion", unityVersion);
        return json;
    }

    /**
     * optString gives "" for an absent key. For example, {"apiKey":"key"} yields apiKey "key" and
     * os "". SessionProvider relies on this when it loads "{}" because nothing has been stored.
     */
    public static EventMetadataDto fromJson(JSONObject json) {
        final EventMetadataDto result = new EventMetadataDto();
        result.apiKey = json.optString("apiKey");
        result.bundle = json.optString("bundle");
        result.device = json.optString("device");
        result.gameId = json.optString("gameId");
        result.installDate = json.optString("installDate");
        result.os = json.optString("os");
        result.osVer = json.optString("osVer");
        result.sdkVersion = json.optString("sdkVersion");
        result.uuid = json.optString("uuid");
        result.version = json.optString("version");
        result.unityVersion = json.optString("unityVersion");
        return result;
    }
}
