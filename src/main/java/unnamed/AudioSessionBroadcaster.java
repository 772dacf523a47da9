package unnamed;

import static android.media.audiofx.AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION;
import static android.media.audiofx.AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION;
import static android.media.audiofx.AudioEffect.EXTRA_AUDIO_SESSION;
import static android.media.audiofx.AudioEffect.EXTRA_PACKAGE_NAME;

import android.content.Context;
import android.content.Intent;

/**
 * Announces the app's audio session to effect apps through the standard AudioEffect open and close
 * broadcasts.
 */
public class AudioSessionBroadcaster implements AudioSessionController.SessionListener {

    private final Context context;
    /**
     * Holds the open session id; it is reset to 0 on close.
     */
    volatile int sessionId;

    public AudioSessionBroadcaster(Context context) {
        this.context = context;
    }

    @Override
    public final void onSessionClosed() {
        context.sendBroadcast(new Intent(ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION)
                .putExtra(EXTRA_AUDIO_SESSION, sessionId)
                .putExtra(EXTRA_PACKAGE_NAME, context.getPackageName()));
        // Cleared only after the close broadcast, so the broadcast carries the closing id.
        sessionId = 0;
    }

    @Override
    public final void onSessionOpened(int audioSessionId) {
        // Stored before broadcasting, so the field and the intent agree.
        sessionId = audioSessionId;
        context.sendBroadcast(new Intent(ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION)
                .putExtra(EXTRA_AUDIO_SESSION, sessionId)
                .putExtra(EXTRA_PACKAGE_NAME, context.getPackageName()));
    }
}
