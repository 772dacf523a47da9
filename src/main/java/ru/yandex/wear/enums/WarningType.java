/*
 * Names three warning kinds: SERVICE_NOT_AVAILABLE, ROTOR_SHUTDOWN and CONNECTION_ERROR.
 */
package ru.yandex.wear.enums;

public enum WarningType {
    SERVICE_NOT_AVAILABLE, ROTOR_SHUTDOWN, CONNECTION_ERROR
}
