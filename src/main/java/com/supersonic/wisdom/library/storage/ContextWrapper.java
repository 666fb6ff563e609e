/*
 * Holds a SessionWrapper in a public field named context.
 */
package com.supersonic.wisdom.library.storage;

import com.supersonic.wisdom.library.adapters.SessionWrapper;

public class ContextWrapper {
    public SessionWrapper context;

    public ContextWrapper(SessionWrapper sessionInfo){ context = sessionInfo; }
}
