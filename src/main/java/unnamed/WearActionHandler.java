/*
 * Routes a message from a watch to the matching data-layer service call by comparing the incoming
 * path with each action's path for this context. Station and playable requests go to one service,
 * and volume and ping go to another. Two actions also log an analytics event, and unmatched paths
 * are ignored.
 */
package unnamed;

import android.content.Context;

import com.yandex.metrica.YandexMetrica;

import ru.yandex.radio.media.service.wear.DataLayerActionService;
import ru.yandex.radio.media.service.wear.DataLayerRotorService;
import ru.yandex.wear.enums.PlayableActions;
import ru.yandex.wear.enums.WearActions;

public final class WearActionHandler {

    public static void handleAction(final Context context, final String action, final String payload) {
        // Branches are tested in order, and the first match wins.
        if (action.equalsIgnoreCase(WearActions.STATION_CHANGE.getPath(context))) {
            // A null or empty payload makes the station change do nothing.
            if (payload != null && !payload.isEmpty()) {
                DataLayerRotorService.startStationChange(context, payload);
            }
        } else if (action.equalsIgnoreCase(WearActions.STATIONS.getPath(context))) {
            DataLayerRotorService.requestStations(context);
            YandexMetrica.reportEvent("Watch_Start_Station");
        } else if (action.equalsIgnoreCase(WearActions.STATION_PLAYABLE.getPath(context))) {
            DataLayerRotorService.requestPlayable(context);
        } else if (action.equalsIgnoreCase(WearActions.STATION_PLAYABLE_COVER.getPath(context))) {
            DataLayerRotorService.requestPlayableCover(context);
        } else if (action.equalsIgnoreCase(WearActions.STATION_PLAYABLE_ACTION.getPath(context))) {
            // valueOf needs the payload to be the exact name of a PlayableActions constant; any
            // other string throws IllegalArgumentException, and null throws NullPointerException.
            DataLayerRotorService.sendPlayableAction(context, PlayableActions.valueOf(payload));
        } else if (action.equalsIgnoreCase(WearActions.VOLUME.getPath(context))) {
            DataLayerActionService.requestVolume(context);
        } else if (action.equalsIgnoreCase(WearActions.VOLUME_UP.getPath(context))) {
            DataLayerActionService.sendVolumeUp(context);
        } else if (action.equalsIgnoreCase(WearActions.VOLUME_DOWN.getPath(context))) {
            DataLayerActionService.sendVolumeDown(context);
        } else if (action.equalsIgnoreCase(WearActions.VOLUME_MUTE.getPath(context))) {
            DataLayerActionService.sendVolumeMute(context);
        } else if (action.equalsIgnoreCase(WearActions.PING.getPath(context))) {
            DataLayerActionService.sendPing(context);
        } else if (action.equals(WearActions.START.getPath(context))) {
            YandexMetrica.reportEvent("Watch_Start_App");
        }
    }
}
