/*
 * Holds an EndpointConfig in a public field that the constructor sets and callers may reassign.
 */
package com.supersonic.wisdom.library.adapters;

import com.supersonic.wisdom.library.endpoint.EndpointConfig;

public class EventProviderWrapper {

    public EndpointConfig source;

    public EventProviderWrapper(EndpointConfig source) {
        this.source = source;
    }
}
