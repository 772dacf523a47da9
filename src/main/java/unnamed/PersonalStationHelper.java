/*
 * Rx helpers for the personal station: one stream fires when a user's station creation completes,
 * another turns sync state into the station icon. observeCreationTip restarts for each distinct
 * user. buildCreationTipFlow waits for the first ratings value and for the player to enter
 * PREPARING, then refreshes the station source and keeps finished outcomes with progress of 100 or
 * more. Each one marks the tip as seen under a per-account key, and an account already marked gets
 * an empty stream.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import ru.yandex.wear.R;
import rx.Observable;

/**
 * Помощник для работы с Personal Station
 */
public final class PersonalStationHelper {

    private static Image buildPersonalStationIcon(Context context, TrackSet icons) {
        // Masks off the alpha byte and formats the color as #RRGGBB, e.g. 0xFF112233 → "#112233".
        String background = String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(context, R.color.ps_background));
        // Stays empty if no track has the personal station icon name.
        String imageUrl = "";
        for (Image img : icons.tracks) {
            if ("rotor-personal-station-icon".equals(img.name)) {
                imageUrl = img.imageUrl;
                break;
            }
        }
        return new Image(imageUrl, "rotor-personal-station-icon", background);
    }

    private static UserStationInfo extractStationInfo(Object skip, Outcome<?> outcome) {
        // The cast throws ClassCastException if the outcome's value is not a UserStationInfo.
        return (UserStationInfo) outcome.getValue();
    }

    private static Observable<Void> buildCreationTipFlow(
            PlaylistRepository playlistRepository, RadioStation station,
            StationSource stationSource, User user)
    {
        // The key ends with the account uid, so the tip is tracked per account.
        if (OnceTracker.shouldSuppress("ps.creation.tip.shown" + user.getRadioAccount().uid)) {
            return Observable.empty();
        }

        // ждём загрузки плейлиста и подготовки станции, затем окончания создания персональной станции
        return Observable.zip(
                        playlistRepository.ratings().first(),
                        station.observeState()
                                .filter(event -> isPreparing(event))
                                .first(),
                        (rating, event) -> null
        ).flatMap(skip ->
                ensurePlaylistLoaded(stationSource, skip),
                (skip, outcome) -> extractStationInfo(skip, outcome)
        ).filter(userStationInfo -> isComplete(userStationInfo))
                .doOnNext(userStationInfo -> onTipConfirmed(user, userStationInfo))
                .map(userStationInfo -> toVoid(userStationInfo));
    }

    /**
     * грузим подсказку по созданию персональной станции
     *
     * @param playlistRepository плейлист
     * @param station            станция
     * @param stationSource      источник данных станции
     * @param userObservable     инфо о пользователе
     * @return вотчер на подсказку
     */
    public static Observable<Void> observeCreationTip(
            PlaylistRepository playlistRepository, RadioStation station,
            StationSource stationSource, Observable<User> userObservable)
    {
        // switchMap drops the previous user's flow when a different user arrives.
        return userObservable.distinctUntilChanged().switchMap(user ->
                PersonalStationHelper.buildCreationTipFlow(
                        playlistRepository, station, stationSource, user));
    }

    private static Observable<? extends Outcome<?>> ensurePlaylistLoaded(StationSource stationSource, Object skip) {
        // The refresh starts before subscribing, and loading outcomes are skipped so only finished
        // results reach the progress check.
        stationSource.stationSource().refresh();
        return stationSource.stationSource().observe()
                .filter(outcome -> isNotLoading(outcome));
    }

    /**
     * получаем иконку персональной станции
     *
     * @param context        контекст
     * @param stationSource  станция
     * @return иконка персональной станции
     */
    public static Observable<Image> loadPersonalStationIcons(
            Context context,
            StationSource stationSource)
    {
        // A new icon is emitted on every sync state update.
        return stationSource.observeSyncState()
                .map(icons -> PersonalStationHelper.buildPersonalStationIcon(context, icons));
    }

    private static Boolean isPreparing(PlayerStateEvent event) {
        return event.state == PlayerEngine.PlaybackState.PREPARING;
    }

    private static Boolean isNotLoading(Outcome<?> outcome) {
        return !outcome.isLoading();
    }

    private static Void toVoid(UserStationInfo userStationInfo) {
        return null;
    }

    /**
     * пишем в настройки информацию о просмотренной подсказке
     *
     * @param user пользователь
     */
    public static void markTipShown(User user) {
        OnceTracker.markTagSeen("ps.creation.tip.shown" + user.getRadioAccount().uid);
    }

    private static void onTipConfirmed(User user, UserStationInfo userStationInfo) {
        markTipShown(user);
    }

    private static Boolean isComplete(UserStationInfo userStationInfo) {
        // Progress of 100 or more counts as complete.
        return userStationInfo.progress >= 100;
    }
}
