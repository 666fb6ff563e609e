/*
 * Converts an AppEvent to a JSONObject and back. serialize copies each string field through
 * putSafely, so null fields are left out. It nests the ExtraEventDetailsDto under "extra" when one
 * is present, then adds the numeric fields. deserialize rebuilds an AppEvent with optString and
 * optLong, so absent keys come back as empty strings or zero, not null. A round trip is therefore
 * not exact: an event whose custom3 is null serializes without "custom3" and deserializes with
 * custom3 equal to "".
 */
package com.supersonic.wisdom.library.domain.serializers;

import com.supersonic.wisdom.library.domain.events.AppEvent;
import com.supersonic.wisdom.library.domain.events.dto.ExtraEventDetailsDto;

import org.json.JSONException;
import org.json.JSONObject;

public class EventSerializer extends JsonSerializer<AppEvent, JSONObject> {

    public ExtraEventDetailsSerializer extraSerializer;

    public EventSerializer(ExtraEventDetailsSerializer extraSerializer) {
        this.extraSerializer = extraSerializer;
    }

    /**
     * Builds a new JSONObject on each call; input must be non-null, because its fields are read
     * directly.
     */
    public JSONObject serialize(AppEvent input) {
        final JSONObject eventObject = new JSONObject();

        // putOpt ignores a null value, so a null field produces no key at all rather than a JSON
        // null.
        putSafely(eventObject, "abId", input.abId);
        putSafely(eventObject, "abName", input.abName);
        putSafely(eventObject, "abVariant", input.abVariant);
        putSafely(eventObject, "apiKey", input.apiKey);
        putSafely(eventObject, "bundle", input.bundle);
        putSafely(eventObject, "conversionData", input.conversionData);
        putSafely(eventObject, "custom1", input.custom1);
        putSafely(eventObject, "custom2", input.custom2);
        putSafely(eventObject, "custom3", input.custom3);
        putSafely(eventObject, "custom4", input.custom4);
        putSafely(eventObject, "custom5", input.custom5);
        putSafely(eventObject, "custom6", input.custom6);
        putSafely(eventObject, "device", input.device);
        putSafely(eventObject, "eventName", input.eventName);
        putSafely(eventObject, "gameId", input.gameId);
        putSafely(eventObject, "installDate", input.installDate);
        putSafely(eventObject, "os", input.os);
        putSafely(eventObject, "osVer", input.osVer);
        putSafely(eventObject, "sdkVersion", input.sdkVersion);
        putSafely(eventObject, "session", input.session);
        putSafely(eventObject, "uuid", input.uuid);
        putSafely(eventObject, "version", input.version);
        putSafely(eventObject, "eventId", input.eventId);
        putSafely(eventObject, "feature", input.feature);
        putSafely(eventObject, "unityVersion", input.unityVersion);
        putSafely(eventObject, "attStatus", input.attStatus);
        putSafely(eventObject, "noAds", input.noAds);
        putSafely(eventObject, "products", input.products);

        // Extra
        final ExtraEventDetailsDto extra = input.extra;
        // Only a non-null extra is written; if all its fields are null, the result still carries
        // an empty object, as in "extra": {}.
        if (extra != null) {
            final JSONObject extraObject = new JSONObject();
            ExtraEventDetailsSerializer.putSafely(extraObject, "lang", extra.lang);
            ExtraEventDetailsSerializer.putSafely(extraObject, "country", extra.country);
            ExtraEventDetailsSerializer.putSafely(extraObject, "connection", extra.connection);
            ExtraEventDetailsSerializer.putSafely(extraObject, "dpi", extra.dpi);
            ExtraEventDetailsSerializer.putSafely(extraObject, "resolutionWidth", extra.resolutionWidth);
            ExtraEventDetailsSerializer.putSafely(extraObject, "resolutionHeight", extra.resolutionHeight);
            try {
                eventObject.putOpt("extra", extraObject);
            } catch (JSONException e) {
                // No operation
            }
        }

        // These three puts share one try block, so an exception on one skips the puts after it.
        try {
            eventObject.putOpt("featureVersion", input.featureVersion);
            eventObject.putOpt("sdkVersionId", input.sdkVersionId);
            eventObject.putOpt("clientTs", input.clientTs);
        } catch (JSONException e) {
            // No operation
        }

        return eventObject;
    }

    /**
     * input must be non-null; missing string keys read as "" and missing numeric keys as 0.
     */
    public AppEvent deserialize(JSONObject input) {
        // The constructor takes eventName, session, then custom1 to custom6 by position, so this
        // order must match its parameters; the remaining fields are assigned afterwards.
        final AppEvent result = new AppEvent(
                input.optString("eventName"),
                input.optString("session"),
                input.optString("custom1"),
                input.optString("custom2"),
                input.optString("custom3"),
                input.optString("custom4"),
                input.optString("custom5"),
                input.optString("custom6")
        );

        result.abId = input.optString("abId");
        result.abName = input.optString("abName");
        result.abVariant = input.optString("abVariant");
        result.apiKey = input.optString("apiKey");
        result.bundle = input.optString("bundle");
        result.conversionData = input.optString("conversionData");
        result.device = input.optString("device");
        result.gameId = input.optString("gameId");
        result.installDate = input.optString("installDate");
        result.os = input.optString("os");
        result.osVer = input.optString("osVer");
        result.sdkVersion = input.optString("sdkVersion");
        result.uuid = input.optString("uuid");
        result.version = input.optString("version");
        result.eventId = input.optString("eventId");
        // clientTs and featureVersion default to 0 when their key is missing.
        result.clientTs = input.optLong("clientTs");
        result.feature = input.optString("feature");
        result.featureVersion = input.optLong("featureVersion");
        result.unityVersion = input.optString("unityVersion");
        result.attStatus = input.optString("attStatus");
        result.noAds = input.optString("noAds");
        result.products = input.optString("products");

        // Extra
        if (!input.isNull("extra")) {
            // Reached only when "extra" exists and is not JSON null; each nested field is read
            // with optString, so a missing one becomes "".
            final JSONObject extraInput = input.optJSONObject("extra");
            final ExtraEventDetailsDto extra = new ExtraEventDetailsDto();
            extra.lang = extraInput.optString("lang");
            extra.country = extraInput.optString("country");
            extra.connection = extraInput.optString("connection");
            extra.dpi = extraInput.optString("dpi");
            extra.resolutionWidth = extraInput.optString("resolutionWidth");
            extra.resolutionHeight = extraInput.optString("resolutionHeight");
            result.extra = extra;
        }

        return result;
    }

    // Helpers

    public static void putSafely(final JSONObject target, final String key, final String value) {
        // With a null value putOpt does nothing, which is how null fields get omitted; a
        // JSONException is printed, not rethrown.
        try {
            target.putOpt(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
