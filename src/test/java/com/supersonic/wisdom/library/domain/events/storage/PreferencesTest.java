/*
 * Robolectric tests for the two preference-backed readers: conversion data is decoded on read, and
 * event metadata survives a save and a load through fresh objects.
 */
package com.supersonic.wisdom.library.domain.events.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.supersonic.wisdom.library.adapters.AppInfoWrapper;
import com.supersonic.wisdom.library.adapters.SessionWrapper;
import com.supersonic.wisdom.library.data.source.providers.AppInfoProvider;
import com.supersonic.wisdom.library.data.source.providers.SessionProvider;
import com.supersonic.wisdom.library.domain.events.dto.EventMetadataDto;
import com.supersonic.wisdom.library.storage.ContextWrapper;
import com.supersonic.wisdom.library.storage.EventBatchWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void conversionDataIsReadBackDecoded() {
        AppInfoProvider provider = new AppInfoProvider(app);
        ConversionDataReader reader = new ConversionDataReader(new EventBatchWrapper(new AppInfoWrapper(provider)));
        // Nothing has been stored yet, so the reader returns "".
        assertEquals("", reader.getConversionData());

        provider.sharedPreferences.edit().putString("AFConversionData", "media_source%3Dads+x%26y").commit();
        // %3D decodes to "=", %26 to "&", and "+" to a space.
        assertEquals("media_source=ads x&y", reader.getConversionData());

        provider.sharedPreferences.edit().putString("AFConversionData", "campaign%zz").commit();
        // "%zz" is not a valid percent escape, so reading it is expected to throw.
        assertThrows(IllegalArgumentException.class, reader::getConversionData);
    }

    @Test
    public void metadataIsSavedAndLoadedBack() {
        EventMetadataDto metadata = new EventMetadataDto();
        metadata.apiKey = "key";
        metadata.uuid = "uuid-1";
        metadata.unityVersion = "2022.3";
        // The save and the load use separate store objects, so the values must come from the
        // preferences file rather than any object state.
        new EventMetadataStore(new ContextWrapper(new SessionWrapper(new SessionProvider(app)))).saveMetadata(metadata);

        EventMetadataDto loaded = new EventMetadataStore(new ContextWrapper(new SessionWrapper(new SessionProvider(app)))).getMetadata();
        assertEquals("key", loaded.apiKey);
        assertEquals("uuid-1", loaded.uuid);
        assertEquals("2022.3", loaded.unityVersion);
        // os was never set, so it was left out of the JSON and loads as "".
        assertEquals("", loaded.os);
    }
}
