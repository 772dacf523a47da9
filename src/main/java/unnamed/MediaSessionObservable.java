package unnamed;

import android.content.Intent;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat;

/**
 * Turns media session callbacks into MediaCommand values. Media button intents go to the given
 * callback and are not emitted.
 */
public final class MediaSessionObservable implements bww {

    private final MediaSessionCompat session;
    final bxa<Intent, Boolean> callback;

    public enum MediaCommand {
        PLAY, PAUSE, SKIP, STOP, LIKE, DISLIKE
    }

    private MediaSessionObservable(final MediaSessionCompat session, final bxa<Intent, Boolean> callback) {
        this.session = session;
        this.callback = callback;
    }

    public static bvz<MediaCommand> create(final MediaSessionCompat session, final bxa<Intent, Boolean> callback) {
        return bvz.do__11(new MediaSessionObservable(session, callback), bvx.a.for_);
    }

    @Override
    public final void call(final Object _emitter) {
        final bvx emitter = (bvx) _emitter;
        // setCallback replaces any earlier callback on the session, so only the latest emitter
        // receives commands.
        session.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public final void onSetRating(RatingCompat rating) {
                // Only thumb up/down ratings map to LIKE or DISLIKE. Other rating styles are
                // dropped.
                if (rating.do__2 == RatingCompat.RATING_THUMB_UP_DOWN) {
                    if (rating.if__2()) {
                        emitter.do__4(MediaCommand.LIKE);
                    } else {
                        emitter.do__4(MediaCommand.DISLIKE);
                    }
                }
            }

            @Override
            public final boolean onMediaButtonEvent(final Intent mediaButtonEvent) {
                // The callback's result tells the session whether it consumed the button event.
                return callback.call(mediaButtonEvent);
            }

            @Override
            public final void for_() {
                emitter.do__4(MediaCommand.PAUSE);
            }

            @Override
            public final void if__2() {
                emitter.do__4(MediaCommand.PLAY);
            }

            @Override
            public final void int_() {
                emitter.do__4(MediaCommand.SKIP);
            }

            @Override
            public final void new_() {
                emitter.do__4(MediaCommand.STOP);
            }
        });
    }
}
