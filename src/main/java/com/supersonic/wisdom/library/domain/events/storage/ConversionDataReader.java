/*
 * Reads the "AFConversionData" value from shared preferences through the EventBatchWrapper chain.
 * It returns that value URL-decoded as UTF-8, for example "a%20b" as "a b", or an empty string
 * when the key is absent.
 */
package com.supersonic.wisdom.library.domain.events.storage;

import com.supersonic.wisdom.library.storage.EventBatchWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ConversionDataReader {

    public EventBatchWrapper preferences;

    public ConversionDataReader(EventBatchWrapper preferences) {
        this.preferences = preferences;
    }

    public String getConversionData() {
        String result =  preferences.batch.source.sharedPreferences.getString("AFConversionData", "");
        try {
            result = URLDecoder.decode(result, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {}
        return result;
    }
}
