/*
 * Pairs a name with an optional description. The constructor stores empty strings as null, and
 * of() builds a holder with no description.
 */
package com.yandex.strannik.internal.analytics;

import com.yandex.strannik.internal.support.StringUtils;

/**
 * Holder which contains a name and description
 */
public final class ValueHolder {

    public final String name;
    final String description;

    ValueHolder(String name, String description) {
        this.description = StringUtils.nullIfEmpty(description);
        this.name = StringUtils.nullIfEmpty(name);
    }

    static ValueHolder of(String value) {
        return new ValueHolder(value, null);
    }
}
