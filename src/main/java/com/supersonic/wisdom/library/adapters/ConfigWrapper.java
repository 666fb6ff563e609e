/*
 * Holds a ConfigProvider in a public field that the constructor sets and callers may reassign.
 */
package com.supersonic.wisdom.library.adapters;

import com.supersonic.wisdom.library.data.framework.database.ConfigProvider;

public class ConfigWrapper {

    public ConfigProvider source;

    public ConfigWrapper(ConfigProvider source) {
        this.source = source;
    }
}
