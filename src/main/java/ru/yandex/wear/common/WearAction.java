/*
 * Pairs each of thirteen constants with a string resource id from AppResources.Strings, fixed when
 * the constant is built, and turns that id into text on request through a Context the caller
 * supplies.
 */
package ru.yandex.wear.common;

import android.content.Context;

import ru.yandex.wear.AppResources;

public enum WearAction {
    START(AppResources.Strings.wear_action_start),
    STATIONS(AppResources.Strings.wear_action_stations),
    STATION_CHANGE(AppResources.Strings.wear_action_station_change),
    STATION_PLAYABLE(AppResources.Strings.wear_action_station_playable),
    STATION_PLAYABLE_COVER(AppResources.Strings.wear_action_station_playable_cover),
    STATION_PLAYABLE_SKIP(AppResources.Strings.wear_action_station_playable_skip),
    STATION_PLAYABLE_ACTION(AppResources.Strings.wear_action_station_playable_action),
    VOLUME(AppResources.Strings.wear_action_volume),
    VOLUME_UP(AppResources.Strings.wear_action_volume_up),
    VOLUME_DOWN(AppResources.Strings.wear_action_volume_down),
    VOLUME_MUTE(AppResources.Strings.wear_action_mute),
    WARNING(AppResources.Strings.wear_action_warning),
    PING(AppResources.Strings.wear_action_ping)
    ;

    private final int resId;

    WearAction(int messageId) {
        this.resId = messageId;
    }

    /**
     * Looks up text in the given context's resources, so the locale follows that context; an id
     * missing there makes getString throw.
     */
    public final String getLabel(Context context) {
        return context.getString(resId);
    }
}
