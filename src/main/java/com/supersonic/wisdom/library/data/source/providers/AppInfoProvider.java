package com.supersonic.wisdom.library.data.source.providers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the app's own preferences file, where conversion data is kept.
 */
public class AppInfoProvider {

    public SharedPreferences sharedPreferences;

    public AppInfoProvider(Context context) {
        // Conversion data sits in this file under the key "AFConversionData".
        this.sharedPreferences = context.getSharedPreferences("wisdom_app_info", Context.MODE_PRIVATE);
    }
}
