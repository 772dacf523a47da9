package unnamed;

/**
 * Reports the player's audio session opening and closing to a listener.
 */
public class AudioSessionController {

    private SessionListener listener;

    public AudioSessionController(SessionListener listener) {
        this.listener = listener;
    }

    public final void onDisabled() {
        listener.onSessionClosed();
    }

    public final void onAudioSessionId(int audioSessionId) {
        listener.onSessionOpened(audioSessionId);
    }

    public interface SessionListener {
        void onSessionClosed();

        void onSessionOpened(int sessionId);
    }
}
