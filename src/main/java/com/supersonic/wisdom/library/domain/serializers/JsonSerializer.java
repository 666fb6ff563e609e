/*
 * Empty abstract generic base with two type parameters and no members.
 */
package com.supersonic.wisdom.library.domain.serializers;

public abstract class JsonSerializer<T1, T2> {
}
