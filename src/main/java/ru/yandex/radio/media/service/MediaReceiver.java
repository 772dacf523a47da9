/*
 * Turns media-button broadcasts into calls on the app's PlaybackController. onReceive gets the
 * controller from the application component and passes the intent to the static
 * handleMediaKeyEvent, which other callers can also use directly; its result says whether the key
 * was consumed. Key-down events are swallowed, and the action runs on the event that follows. A
 * static timestamp of the last headset-hook toggle is what lets a quick second press mean "next".
 * getComponentName and createPendingIntent build an explicit intent that targets this receiver.
 */
package ru.yandex.radio.media.service;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import unnamed.AppComponent;
import unnamed.PlaybackController;
import unnamed.PlaybackSettings;
import unnamed.SettingsProvider;

public class MediaReceiver extends BroadcastReceiver {
    /**
     * Time in ms of the last headset-hook press that toggled playback; 0 means no recent press. It
     * is static because handleMediaKeyEvent is static and the value must survive from one
     * broadcast to the next.
     */
    private static long lastKeyTime;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The application context must implement AppComponent or this cast throws; the boolean
        // result is not needed here and is dropped.
        handleMediaKeyEvent(intent, ((AppComponent) context.getApplicationContext()).appComponent().playbackController);
    }

    public static boolean handleMediaKeyEvent(final Intent intent, final PlaybackController playbackController) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return false;
        }

        final KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null) {
            return false;
        }

        // Down events return true without acting, so each physical press triggers one action, on
        // the event that follows it.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }

        final int keyCode = event.getKeyCode();

        switch (keyCode) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // a second press within 600 ms skips to the next track instead of toggling playback
                    if (System.currentTimeMillis() - lastKeyTime < 600) {
                        // Reset so that a third quick press toggles again instead of skipping: a
                        // press at 1000 toggles and stores 1000, a press at 1400 (400 ms later)
                        // skips and stores 0, and a press at 1700 is far from 0 and toggles.
                        lastKeyTime = 0;
                        final PlaybackSettings settings = SettingsProvider.from(playbackController.getContext()).getSettings();
                        if (settings.enabled) {
                            playbackController.next();
                            return true;
                        }
                        // With skipping disabled, the quick press neither skips nor toggles, and
                        // the method returns false.
                        break;
                    } else {
                        // The first press of a double press already toggles here, so a later skip
                        // follows this toggle rather than replacing it.
                        playbackController.togglePlayPause();
                        lastKeyTime = System.currentTimeMillis();
                    }
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                playbackController.play();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                playbackController.pause();
                return true;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                // Skipping to the next track happens only when the playback settings enable it;
                // otherwise the key is reported as unhandled.
                final PlaybackSettings settings = SettingsProvider.from(playbackController.getContext()).getSettings();
                if (settings.enabled) {
                    playbackController.next();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                playbackController.togglePlayPause();
                return true;
            default:
                break;
        }
        return false;
    }

    @NonNull
    public static ComponentName getComponentName(@NonNull Context context) {
        return new ComponentName(context, MediaReceiver.class);
    }

    @NonNull
    public static PendingIntent createPendingIntent(@NonNull Context context) {
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        // The explicit component means the broadcast goes to MediaReceiver alone, not to every
        // receiver of ACTION_MEDIA_BUTTON; request code and flags are both 0.
        mediaButtonIntent.setComponent(getComponentName(context));
        return PendingIntent.getBroadcast(context, 0, mediaButtonIntent, 0);
    }
}
