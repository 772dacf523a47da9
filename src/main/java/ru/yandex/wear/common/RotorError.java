/*
 * Declares three error constants with no data or behavior attached.
 */
package ru.yandex.wear.common;

public enum RotorError {
    SERVICE_NOT_AVAILABLE,
    ROTOR_SHUTDOWN,
    CONNECTION_ERROR
}
