/*
 * Lists the three places a station can be chosen from; each value carries a lowercase string in
 * source.
 */
package ru.yandex.radio.sdk.model.station;

public enum StationSource {
    DASHBOARD("dashboard"),
    MENU("menu"),
    DIRECT("direct");

    public final String source;

    StationSource(String source) {
        this.source = source;
    }
}
