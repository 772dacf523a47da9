/*
 * Couples audio focus and headset events to a PlaybackListener. The constructor registers the
 * headset receiver and creates the focus helper, with this object as both listeners. release
 * undoes that, and any later setListener or release throws. The flags record why playback paused,
 * so a focus regain or a headset replug can resume it. Both resume paths depend on resumeOnFocus,
 * which starts false.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PlaybackController implements AudioFocusHelper.FocusListener, HeadsetReceiver.HeadsetListener {
    @NonNull
    public final Context context;

    @NonNull
    public PlaybackController.PlaybackListener listener;

    @NonNull
    public final HeadsetReceiver headsetReceiver;
    @NonNull
    public final AudioFocusHelper focusHelper;

    public boolean pausedByHeadset;
    public boolean resumePending;
    public boolean resumeOnFocus;
    public boolean released;

    public PlaybackController(@NonNull Context context) {
        this.listener  = NOOP_LISTENER;
        this.context = context;
        this.headsetReceiver = new HeadsetReceiver();
        this.focusHelper = new AudioFocusHelper(this.context, this);
        headsetReceiver.listener = this;
        context.registerReceiver(headsetReceiver, HeadsetReceiver.FILTER);
    }

    public final void setListener(@Nullable PlaybackController.PlaybackListener listener) {
        this.checkNotReleased();
        // A null listener is replaced by the no-op one, so callbacks never need a null check.
        this.listener = listener == null ? NOOP_LISTENER : listener;
    }

    /**
     * Always signals onSilence first, then resumes only when an earlier transient loss set
     * resumePending. For example, a transient loss with resumeOnFocus true pauses, and the next
     * gain calls onSilence then onResume.
     */
    public final void onFocusGained() {
        (new Object[1])[0] = resumePending;
        this.listener.onSilence();
        if (resumePending) {
            this.listener.onResume();
            resumePending = false;
        }
    }

    public final void onFocusLost(boolean isTransient, boolean canDuck) {
        Object[] args = {isTransient, canDuck};
        // A duckable loss ducks and never sets resumePending.
        if (canDuck) {
            this.listener.onDuck();
            return;
        }

        if (isTransient && this.resumeOnFocus) {
            this.resumePending = true;
        }

        this.listener.onPause();
        (new Object[1])[0] = resumePending;
    }

    public final void onHeadsetPlugged() {
        (new Object[1])[0] = pausedByHeadset;
        // Resumes only if the noisy broadcast caused the pause and focus is still held; the flag
        // is cleared either way.
        if (pausedByHeadset && this.focusHelper.hasFocus) {
            this.listener.onResume();
        }

        this.pausedByHeadset = false;
    }

    public final void onHeadsetUnplugged() {
        // Unplugging cancels a pending resume, so a later focus gain does not restart playback.
        this.resumePending = false;
    }

    public final void onBecomingNoisy() {
        if (this.resumeOnFocus) {
            this.pausedByHeadset = true;
        }

        this.listener.onPause();
        (new Object[1])[0] = pausedByHeadset;
    }

    public final void checkNotReleased() {
        if (this.released) {
            throw new IllegalStateException("Object has been released");
        }
    }

    public final void release() {
        checkNotReleased();
        HeadsetReceiver headsetReceiver =  this.headsetReceiver;
        Context context = this.context;
        // The listener is cleared before unregistering so a broadcast still in flight is ignored.
        // An unregister failure is swallowed so focus is still abandoned and released is set.
        headsetReceiver.listener = null;
        try {
            context.unregisterReceiver(headsetReceiver);
        } catch (RuntimeException ignore) {
            // ignore
        }
        this.focusHelper.abandonFocus();
        this.released = true;
    }

    public interface PlaybackListener {
        void onResume();

        void onPause();

        void onDuck();

        void onSilence();
    }

    private static final PlaybackListener NOOP_LISTENER = new PlaybackListener() {
        @Override
        public final void onResume() {}

        @Override
        public final void onPause() {}

        @Override
        public final void onDuck() {}

        @Override
        public final void onSilence() {}
    };
}
