package unnamed;

/**
 * Audio renderer that reports audio session open and close to a listener.
 */
public class AudioSessionController extends AudioRenderer {

    private SessionListener listener;

    public AudioSessionController(AudioOutputCapabilities audioCapabilities, SessionListener listener) {
        super(audioCapabilities, CodecSelector.DEFAULT);
        this.listener = listener;
    }

    @Override
    public final void onDisabled() throws RendererException {
        // The superclass is disabled before the listener hears of the close.
        super.onDisabled();
        listener.onSessionClosed();
    }

    @Override
    public final void onAudioSessionId(int audioSessionId) {
        listener.onSessionOpened(audioSessionId);
    }

    public interface SessionListener {
        void onSessionClosed();

        void onSessionOpened(int sessionId);
    }
}
