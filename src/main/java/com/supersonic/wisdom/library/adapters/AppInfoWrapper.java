/*
 * Holds an AppInfoProvider in a public field that the constructor sets and callers may reassign.
 */
package com.supersonic.wisdom.library.adapters;

import com.supersonic.wisdom.library.data.source.providers.AppInfoProvider;

public class AppInfoWrapper {

    public AppInfoProvider source;

    public AppInfoWrapper(AppInfoProvider source) {
        this.source = source;
    }
}
