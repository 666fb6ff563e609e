/*
 * Holds a SessionProvider in a public field that the constructor sets and callers may reassign.
 */
package com.supersonic.wisdom.library.adapters;

import com.supersonic.wisdom.library.data.source.providers.SessionProvider;

public class SessionWrapper {

    public SessionProvider source;

    public SessionWrapper(SessionProvider source) {
        this.source = source;
    }
}
