/*
 * Tracks whether the app holds audio focus and turns the system's focus-change codes into calls on
 * a FocusListener. requestFocus and abandonFocus pass the same focusChangeListener instance, which
 * is how the system pairs an abandon with its earlier request. Both update hasFocus only when the
 * system answers AUDIOFOCUS_REQUEST_GRANTED. Later changes arrive through onFocusChange.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.NonNull;

public final class AudioFocusHelper {

    interface FocusListener {
        void onFocusGained();
        void onFocusLost(boolean isTransient, boolean canDuck);
    }

    private FocusListener listener;

    @NonNull
    public final AudioManager.OnAudioFocusChangeListener focusChangeListener = (focusChange) -> onFocusChange(focusChange);

    public final AudioManager audioManager;
    public boolean hasFocus;

    AudioFocusHelper(@NonNull Context context, FocusListener focusListener) {
        this.audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        this.listener = focusListener;
    }

    /**
     * Maps each focus code to a hasFocus value plus a listener call. A duckable transient loss
     * keeps hasFocus true, so a caller checking hasFocus still treats the app as focused while it
     * plays quietly. Codes not listed are ignored.
     */
    private void onFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                hasFocus = true;
                listener.onFocusLost(true, true);
                return;
            case AudioManager.AUDIOFOCUS_LOSS:
                hasFocus = false;
                listener.onFocusLost(false, false);
                return;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                hasFocus = false;
                listener.onFocusLost(true, false);
                return;
            case AudioManager.AUDIOFOCUS_GAIN:
                hasFocus = true;
                listener.onFocusGained();
                return;
            default:
                // ignore
        }
    }



    public final boolean requestFocus() {
        // hasFocus is set only when the system grants the request.
        int request = audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        boolean result = AudioManager.AUDIOFOCUS_REQUEST_GRANTED == request;
        if (result) {
            hasFocus = true;
        }
        return result;
    }

    /**
     * If the system does not grant the abandon, hasFocus keeps its previous value.
     */
    public final boolean abandonFocus() {
        int request = audioManager.abandonAudioFocus(focusChangeListener);
        boolean result = AudioManager.AUDIOFOCUS_REQUEST_GRANTED == request;
        if (result) {
            hasFocus = false;
        }
        return result;
    }
}
