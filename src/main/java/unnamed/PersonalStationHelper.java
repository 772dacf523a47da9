package unnamed;

import android.content.Context;

import ru.yandex.wear.R;

/**
 * Помощник для работы с Personal Station
 */
public final class PersonalStationHelper {

    private static Image buildPersonalStationIcon(Context context, StationIcons icons) {
        // "%06X" pads to six hex digits, so 0x1A2B3C gives "#1A2B3C".
        String background = String.format("#%06X", ek.for_(context, R.color.ps_background));
        String imageUrl = "";
        for (Image img : icons.images) {
            // imageUrl stays empty when no image carries this name.
            if ("rotor-personal-station-icon".equals(img.name)) {
                imageUrl = img.imageUrl;
                break;
            }
        }
        return new Image(imageUrl, "rotor-personal-station-icon", background);
    }

    /**
     * The first argument is ignored; only the outcome's data is used.
     */
    private static UserStationInfo extractStationInfo(Object skip, Outcome<?> outcome) {
        return (UserStationInfo) outcome.getData();
    }

    private static bvz<Void> buildCreationTipFlow(
            PlaylistRepository playlistRepository, RadioStation station,
            StationSource stationSource, User user)
    {
        // The key is per account uid. Once marked, this user never sees the tip again.
        if (OnceTracker.shouldSuppress("ps.creation.tip.shown" + user.getRadioAccount().uid)) {
            return bxh.do__2();
        }

        // ждём загрузки плейлиста и подготовки станции, затем окончания создания персональной станции
        return bvz.do__6(
                bvz.do__14(new bvz[]{
                        playlistRepository.observePlaylist().try_(),
                        station.observeState()
                                .if__8(event -> isPreparing(event))
                                .try_()
                })
        ).do__23(skip ->
                ensurePlaylistLoaded(stationSource, skip),
                (skip, outcome) -> extractStationInfo(skip, outcome)
        ).new__2(userStationInfo -> isComplete(userStationInfo))
                .do__21(userStationInfo -> onTipConfirmed(user, userStationInfo))
                .int__2(userStationInfo -> toVoid(userStationInfo));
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
    public static bvz<Void> observeCreationTip(
            PlaylistRepository playlistRepository, RadioStation station,
            StationSource stationSource, bvz<User> userObservable)
    {
        // A separate tip flow is built for each user the observable emits.
        return userObservable.int_().for__2(user ->
                PersonalStationHelper.buildCreationTipFlow(
                        playlistRepository, station, stationSource, user));
    }

    private static bvz<? extends Outcome<?>> ensurePlaylistLoaded(StationSource stationSource, Object skip) {
        // A sync is requested before observing, and only outcomes that are no longer loading pass
        // on.
        stationSource.stationSource().sync();
        return stationSource.stationSource().observeOutcome()
                .new__2(outcome -> isNotLoading(outcome));
    }

    /**
     * получаем иконку персональной станции
     *
     * @param context        контекст
     * @param stationSource  станция
     * @return иконка персональной станции
     */
    public static bwd<Image> loadPersonalStationIcons(
            Context context,
            StationSource stationSource)
    {
        return stationSource.observeSyncState()
                .if__5(icons -> PersonalStationHelper.buildPersonalStationIcon(context, icons));
    }

    private static Boolean isPreparing(PlayerStateEvent event) {
        return event.state == PlayerEngine.PlaybackState.PREPARING;
    }

    private static Boolean isNotLoading(Outcome<?> outcome) {
        return !outcome.isLoading();
    }

    /**
     * The flow only signals; the station info is discarded.
     */
    private static Void toVoid(UserStationInfo userStationInfo) {
        return null;
    }

    /**
     * пишем в настройки информацию о просмотренной подсказке
     *
     * @param user пользователь
     */
    public static void markTipShown(User user) {
        // The key format must match the one checked in buildCreationTipFlow.
        OnceTracker.markTagSeen("ps.creation.tip.shown" + user.getRadioAccount().uid);
    }

    /**
     * The tip is marked as shown once the station info reports completion.
     */
    private static void onTipConfirmed(User user, UserStationInfo userStationInfo) {
        markTipShown(user);
    }

    /**
     * Progress of 100 or more counts as done, the same threshold PersonalStationItem uses.
     */
    private static Boolean isComplete(UserStationInfo userStationInfo) {
        return userStationInfo.progress >= 100;
    }
}
