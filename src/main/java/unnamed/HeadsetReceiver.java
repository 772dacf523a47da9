/*
 * Turns headset plug broadcasts and the becoming-noisy broadcast into calls on a HeadsetListener.
 * FILTER lists exactly those two actions for registration. Broadcasts that arrive with no action,
 * or while listener is null, are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.text.TextUtils;

public final class HeadsetReceiver extends BroadcastReceiver {
    public HeadsetListener listener;

    public HeadsetReceiver() {
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) return;
        if (listener == null) return;

        if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            // The state extra is 0 for unplugged and 1 for plugged. A missing extra gives -1 and,
            // like any other value, triggers nothing.
            final int state = intent.getIntExtra("state", -1);

            if (state == 0) {
                listener.onHeadsetUnplugged();
            } else if (state == 1) {
                listener.onHeadsetPlugged();
            }
        } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
            listener.onBecomingNoisy();
        }
    }

    public static final IntentFilter FILTER = new IntentFilter();
    static {
        FILTER.addAction(Intent.ACTION_HEADSET_PLUG);
        FILTER.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    }
    public interface HeadsetListener {
        void onHeadsetPlugged();
        void onHeadsetUnplugged();
        void onBecomingNoisy();
    }
}
