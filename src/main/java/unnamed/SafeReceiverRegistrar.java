/*
 * Registers a broadcast receiver, returning null instead of throwing when registration raises
 * IllegalArgumentException; a null result can also mean no sticky broadcast matched.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class SafeReceiverRegistrar {

    public static Intent registerReceiverSafely(final Context context, final BroadcastReceiver receiver,
            final IntentFilter filter) {
        try {
            return context.registerReceiver(receiver, filter);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
