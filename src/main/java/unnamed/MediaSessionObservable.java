/*
 * Turns media session callbacks into an Observable of playback commands. Each subscription
 * installs a fresh callback on the session that emits PLAY, PAUSE, SKIP, STOP, LIKE or DISLIKE,
 * and buffers them for a slow subscriber. The callback also forwards raw media button intents to
 * the supplied function. On cancellation the callback is removed only if it is still the installed
 * one, so a newer subscriber's callback stays in place.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;

public final class MediaSessionObservable implements Action1<Emitter<MediaSessionObservable.MediaCommand>> {

    private final MediaSessionCompat session;
    /**
     * Gets each media button intent, and its Boolean goes back to the session as whether the event
     * was handled.
     */
    final Func1<Intent, Boolean> callback;
    /**
     * Holds the callback last set on the session, guarded by this object's monitor, and is null
     * once that callback's subscriber cancels.
     */
    private MediaSessionCompat.Callback current;

    public enum MediaCommand {
        PLAY, PAUSE, SKIP, STOP, LIKE, DISLIKE
    }

    private MediaSessionObservable(final MediaSessionCompat session, final Func1<Intent, Boolean> callback) {
        this.session = session;
        this.callback = callback;
    }

    public static Observable<MediaCommand> create(final MediaSessionCompat session, final Func1<Intent, Boolean> callback) {
        return Observable.create(new MediaSessionObservable(session, callback), Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public final void call(final Emitter<MediaCommand> emitter) {
        final MediaSessionCompat.Callback sessionCallback = new MediaSessionCompat.Callback() {
            @Override
            public final void onSetRating(RatingCompat rating) {
                // Ratings of any other style are ignored and emit nothing.
                if (rating.getRatingStyle() == RatingCompat.RATING_THUMB_UP_DOWN) {
                    if (rating.isThumbUp()) {
                        emitter.onNext(MediaCommand.LIKE);
                    } else {
                        emitter.onNext(MediaCommand.DISLIKE);
                    }
                }
            }

            @Override
            public final boolean onMediaButtonEvent(final Intent mediaButtonEvent) {
                return callback.call(mediaButtonEvent);
            }

            @Override
            public final void onPause() {
                emitter.onNext(MediaCommand.PAUSE);
            }

            @Override
            public final void onPlay() {
                emitter.onNext(MediaCommand.PLAY);
            }

            @Override
            public final void onSkipToNext() {
                emitter.onNext(MediaCommand.SKIP);
            }

            @Override
            public final void onStop() {
                emitter.onNext(MediaCommand.STOP);
            }
        };
        // Setting the field and the session callback under one lock keeps them in step with the
        // identity check in cancel.
        synchronized (this) {
            current = sessionCallback;
            session.setCallback(sessionCallback);
        }
        emitter.setCancellation(new Cancellable() {
            @Override
            public void cancel() {
                synchronized (MediaSessionObservable.this) {
                    if (current == sessionCallback) {
                        current = null;
                        session.setCallback(null);
                    }
                }
            }
        });
    }
}
