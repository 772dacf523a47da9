package com.yandex.strannik.api;

/**
 * A passport backend environment (production, team, testing, ...): the public face of
 * com.yandex.strannik.internal.Environment.
 */
public interface PassportEnvironment {
}
