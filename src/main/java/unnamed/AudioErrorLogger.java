package unnamed;

import android.media.MediaCodec;

/**
 * Logs renderer and codec callbacks only; none of them alter playback.
 */
final class AudioErrorLogger implements AudioRenderer.EventListener, CodecRenderer.EventListener {

    @Override
    public final void onAudioUnderrun(int bufferSize, long bufferSizeMs) {
        Logger.debug("audio track underrun: buffer %s, bufferMs %s", bufferSize, bufferSizeMs);
    }

    @Override
    public final void onCryptoError(MediaCodec.CryptoException e) {
        Logger.exception(e, "exo crypto error");
    }

    @Override
    public final void onDecoderInitialized(String decoderName) {
        Logger.debug("decoder initialized: %s", decoderName);
    }

    @Override
    public final void onDecoderInitError(CodecRenderer.DecoderInitException e) {
        Logger.exception(e, "error while initializing exo decoder");
    }

    @Override
    public final void onAudioTrackInitError(AudioOutput.InitException e) {
        Logger.exception(e, "error while initializing audio track");
    }

    @Override
    public final void onAudioWriteError(AudioOutput.WriteException e) {
        Logger.exception(e, "error while writing audio track");
    }
}
