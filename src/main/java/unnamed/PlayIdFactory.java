/*
 * Builds PlayAudioData for a track's start and finish, pairing the two through one play id.
 * startPlay creates a random UUID and stores it; finishPlay takes it and clears it, and a finish
 * with no stored id gets a new one. A token fetched from the TokenProvider is cached per track and
 * handed out once more on the next request for that track, then dropped.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

import static unnamed.IsoDates.format2;

public final class PlayIdFactory {

    /**
     * Concurrent map, read and written both by token requests and by provider callbacks.
     */
    @NonNull
    private final Map<Track, String> tokens =
            new ConcurrentHashMap<>();

    @NonNull
    private final AtomicReference<String> currentPlayId =
            new AtomicReference<>();

    @NonNull
    private final TokenProvider tokenProvider;

    PlayIdFactory(@NonNull TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    @NonNull
    private static PlayAudioData buildPlayData(@NonNull Track track,
                                               @NonNull String uniqueId, @NonNull String uid,
                                               long trackPositionMillis,
                                               @NonNull StationDescriptor station, @NonNull String from,
                                               @NonNull String token) {
        // Played time and end position both take this value; for example, 90500 ms gives 90.5
        // seconds.
        final float positionSeconds = (float) trackPositionMillis / 1000f;
        return new PlayAudioData(track.id, track.getFirstAlbum().id, token, uniqueId, uid,
                format2(new Date()), positionSeconds, positionSeconds,
                (float) track.durationMs / 1000f,
                IdFormatter.formatId(station.idForFrom(), from));
    }

    @NonNull
    private static PlayAudioData buildStartData(
            @NonNull Track track, @NonNull String uniqueId, @NonNull String uid,
            @NonNull StationDescriptor station, @NonNull String from, @NonNull String token) {
        // Start report: nothing played yet, and only the track length is set.
        return new PlayAudioData(track.id, track.getFirstAlbum().id, token, uniqueId, uid,
                format2(new Date()), 0f, 0f, (float) track.durationMs / 1000f,
                IdFormatter.formatId(station.idForFrom(), from));
    }

    static Disposable lambda$create$0(PlayIdFactory factory, Track track, SingleObserver2 observer) {
        // Forwards to obtainToken.
        return factory.obtainToken(track, observer);
    }

    @NonNull
    private Disposable obtainToken(@NonNull Track track, @NonNull SingleObserver2<String> observer) {
        // A cached token is served once and then removed, so the following request for the track
        // asks the provider again.
        final String token = tokens.get(track);
        if (token != null) {
            observer.onSuccess(token);
            tokens.remove(track);
        } else {
            // The provider answers through a callback; the Disposable returned below is EMPTY in
            // both branches.
            tokenProvider.provideToken(track, s -> onTokenProvided(track, observer, s));
        }
        return Disposable.EMPTY;
    }

    private void onTokenProvided(@NonNull Track track, @NonNull SingleObserver2<String> observer,
                                 @Nullable String s) {
        // A provided token is cached for the next request for this track and also delivered now.
        if (s != null) {
            tokens.put(track, s);
            observer.onSuccess(s);
        } else {
            // A missing token gives an empty string instead of an error, so the report is still
            // built.
            observer.onSuccess("");
        }
    }

    @NonNull
    private Single2<String> tokenSingle(@NonNull final Track track) {
        return Single2.create((Single2.OnSubscribe<String>) new PlayIdFactoryLambda1(this, track));
    }

    @NonNull
    public final Single2<PlayAudioData> startPlay(@NonNull String uid, @NonNull Track track,
                                                 @NonNull String from, @NonNull StationDescriptor station) {
        // New id for each start; it replaces any id left behind by a missing finish.
        final String uniqueId = UUID.randomUUID().toString();
        currentPlayId.set(uniqueId);
        return tokenSingle(track)
                .map(token -> buildStartData(track, uniqueId, uid, station, from, token));
    }

    @NonNull
    public final Single2<PlayAudioData> finishPlay(
            @NonNull String uid, @NonNull Track track, @NonNull String from,
            @NonNull StationDescriptor station, long trackPositionMillis) {
        // Atomic take-and-clear, so two finishes cannot both receive the same id.
        String uniqueId = currentPlayId.getAndSet(null);
        if (uniqueId == null) {
            // A finish with no start is logged as PlayId_OutOfSync and gets a fresh id, so the
            // report is still built.
            Analytics.logException("PlayId_OutOfSync", new IllegalStateException());
            uniqueId = UUID.randomUUID().toString();
        }
        final String finalId = uniqueId;
        return tokenSingle(track)
                .map(s -> buildPlayData(track, finalId, uid, trackPositionMillis,
                        station, from, s));
    }
}
