/*
 * Deprecated enum of device kinds, each tied to a lowercase string that of() maps back to its
 * constant.
 */
package com.yandex.metrica;

/**
 * Definition of device type
 */
@Deprecated
public enum DeviceType {
    PHONE("phone"),
    TABLET("tablet"),
    TV("tv");

    private final String type;

    DeviceType(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }

    /**
     * The match is exact and case-sensitive, so "Phone", an unknown string or null returns null.
     */
    public static DeviceType of(String type) {
        for (final DeviceType deviceType : DeviceType.values()) {
            if (deviceType.type.equals(type)) {
                return deviceType;
            }
        }
        return null;
    }
}
