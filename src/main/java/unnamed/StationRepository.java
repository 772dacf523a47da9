/*
 * Exposes StationRepository2 endpoints through the RadioApi2 interface, mostly by forwarding.
 * Extra logic covers two places: station colours are normalised before upload, and the personal
 * station's state is derived in getUserStationInfo. That method emits the stored account info on
 * subscription. It returns UNAUTHORIZED without a uid and the build progress while it is below
 * 100. At 100 or more it fetches the user's station.
 */
package unnamed;

import ru.yandex.radio.sdk.model.user.AccountInfo;

import java.util.List;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

class StationRepository implements RadioApi2 {

    private final StationRepository2 api;
    private final AccountApi2 storage;

    StationRepository(StationRepository2 api, AccountApi2 storage) {
        this.api = api;
        this.storage = storage;
    }

    // api

    @Override
    public final Completable2 sendTrackEvent(Image station, String trackId, boolean explicit) {
        String backgroundColor = station.backgroundColor;
        String name = station.name;
        // "#AARRGGBB" colors lose their alpha part
        String color = backgroundColor != null && backgroundColor.length() == 9
                ? "#" + backgroundColor.substring(3)
                : backgroundColor;
        // explicit selects visibility "public", otherwise "private".
        return api.radioApi.updatePersonal(color, name, trackId, explicit ? "public" : "private");
    }

    @Override
    public final Completable2 sendStationEvent(TypeTag stationTag) {
        return api.radioApi.saveStation(stationTag);
    }

    @Override
    public final Completable2 sendStationEvents(TypeTag... stationTag) {
        return api.radioApi.removeSavedStations(stationTag);
    }

    @Override
    public final Single2<UserStationInfo> getUserStationInfo() {
        // The account info is read when a subscriber subscribes, not when this method is called,
        // and is then handed to loadStationState.
        return Single2.create((Single2.OnSubscribe<AccountInfo>) new StationRepositoryLambda1(this))
                .flatMap(this::loadStationState);
    }

    @Override
    public final Single2<List<StationDescriptor>> getStations() {
        return api.getSavedStations();
    }

    @Override
    public final Single2<TrackSet> getStationTracks() {
        // Pairs the results of getImages and getColors into a single TrackSet.
        return Single2.zip(api.getImages(), api.getColors(), TrackSet::new);
    }

    @Override
    public final Single2<PlaylistInfo> getSettings() {
        return api.getLikesPlaylist();
    }

    @Override
    public final Single2<PaywallBenefitsResponse> getStationHistory() {
        return api.playbackApi.getPlusPrivileges();
    }

    // logic

    private static UserStationInfo toStationState(StationDescriptor descriptor) {
        // A NONE descriptor means no station exists yet even at full progress, so it is still
        // reported as in progress.
        return descriptor.equals(StationDescriptor.NONE)
                ? new UserStationInfo(StationDescriptor.NONE, UserStationInfo.Status.PS_IN_PROGRESS, 100)
                : new UserStationInfo(descriptor, UserStationInfo.Status.PS_READY, 100);
    }

    private Single2<UserStationInfo> loadStationState(AccountInfo accountInfo) {
        // A null or empty uid means no signed-in account; the result is UNAUTHORIZED at 0 percent
        // and no network call is made.
        if (Texts.isNullOrEmpty(accountInfo.account.uid)) {
            return Single2.just(new UserStationInfo(StationDescriptor.NONE, UserStationInfo.Status.UNAUTHORIZED, 0));
        }

        return api.getProgress()
                .flatMap(percentage -> pollProgress(accountInfo, percentage));
    }

    private Single2<UserStationInfo> pollProgress(AccountInfo accountInfo, Integer percentage) {
        // Example: progress 42 yields PS_IN_PROGRESS at 42 with no station request, while 100
        // requests the station tagged "user" with the account uid.
        if (percentage < 100) {
            return Single2.just(new UserStationInfo(StationDescriptor.NONE, UserStationInfo.Status.PS_IN_PROGRESS, percentage));
        }
        else {
            return api.getStation(new TypeTag("user", accountInfo.account.uid))
                    .map(StationRepository::toStationState);
        }
    }

    /**
     * Static bridge that takes the repository explicitly and forwards to finishSync.
     */
    static Disposable lambda$fetchStationDays$3(StationRepository repository, SingleObserver2 observer) {
        return repository.finishSync(observer);
    }

    /**
     * Emits synchronously before returning; Disposable.EMPTY is returned because nothing is left
     * to cancel.
     */
    private Disposable finishSync(SingleObserver2<AccountInfo> emitter) {
        emitter.onSuccess(storage.getAccountInfo());
        return Disposable.EMPTY;
    }
}
