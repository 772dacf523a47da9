/*
 * Relays system volume changes to the wear data layer by requesting the current volume whenever
 * the volume broadcast arrives. register and unregister keep at most one registered instance.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import ru.yandex.radio.media.service.wear.DataLayerActionService;

public final class VolumeChangeReceiver extends BroadcastReceiver {

    private static VolumeChangeReceiver instance;

    public static void register(final Context context) {
        // Unregistering first means calling register twice leaves one receiver, not two.
        unregister(context);
        instance = new VolumeChangeReceiver();
        context.registerReceiver(instance, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
    }

    public static void unregister(final Context context) {
        if (instance != null) {
            context.unregisterReceiver(instance);
            instance = null;
        }
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // The filter already limits delivery to this action, and the match here ignores case.
        if (intent.getAction().equalsIgnoreCase("android.media.VOLUME_CHANGED_ACTION")) {
            DataLayerActionService.requestVolume(context);
        }
    }
}
