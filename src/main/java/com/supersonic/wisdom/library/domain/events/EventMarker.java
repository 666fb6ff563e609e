/*
 * Empty marker interface that declares no methods, so implementing it adds no behavior.
 */
package com.supersonic.wisdom.library.domain.events;

public interface EventMarker {}
