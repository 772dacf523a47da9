/*
 * Keeps the user's personal station and the station list as replayable outcome streams backed by a
 * station API, and persists the selected station locally. The personal station state is seeded
 * from the locally stored descriptor and writes each API-loaded state back to that store. The
 * station list reloads through switchMap whenever the user changes. Create, remove and update
 * return the API completable, and each subscription to it also applies the change to the current
 * local state. bindUser triggers the per-user refreshes and fills the sync subject.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import rx.Completable;
import rx.Observable;
import rx.Subscription;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public final class StationRepository3 implements StationSource {
    /**
     * Has no initial value; onUserLoaded fills it with track sets, and observeSyncState takes one
     * value from it.
     */
    private final BehaviorSubject<TrackSet> syncSubject = BehaviorSubject.create();
    private final StationApi stationApi;
    private final StationAppearances appearances;
    private final Store<StationDescriptor> selectedStation;
    private final ReplaySource<UserStationInfo> stationState;
    private final ReplaySource<List<StationDescriptor>> stationsState;

    public StationRepository3(Context context,
                              StationApi stationApi,
                              StationAppearances appearances,
                              Observable<User> userObs) {
        this.stationApi = stationApi;
        this.appearances = appearances;

        // Persists the selected station under the name "board"; it is read once below to seed the
        // initial state.
        selectedStation = new DescriptorStore(context, "board");

        // This local variable shadows the field of the same name.
        StationDescriptor selectedStation = this.selectedStation.load();
        // Example: no stored station gives NONE with UNAUTHORIZED and progress 0, while a stored
        // one gives that station with PS_READY and progress 100.
        final UserStationInfo initialPsState = selectedStation == null
                ? new UserStationInfo(StationDescriptor.NONE, UserStationInfo.Status.UNAUTHORIZED, 0)
                : new UserStationInfo(selectedStation, UserStationInfo.Status.PS_READY, 100);

        Observable<UserStationInfo> stateObs = stationApi.getUserStationInfo();
        Action1<UserStationInfo> onStateLoaded = this::onStateChanged;
        if (onStateLoaded == null) {
            throw new IllegalArgumentException("onSuccess is null");
        }
        // Saves every loaded state as the selected station
        Observable<UserStationInfo> savedStateObs =
                stateObs.doOnNext(onStateLoaded);
        this.stationState = new ReplaySource<>(
                savedStateObs,
                initialPsState
        );
        // switchMap drops a previous user's pending load when a new user arrives, and the list
        // starts empty.
        this.stationsState = new ReplaySource<>(
                userObs
                        .switchMap(user -> loadStations(stationApi, user)),
                Collections.emptyList());
    }

    private static Observable<List<StationDescriptor>> loadStations(StationApi stationApi, User user) {
        // Unauthorized users get an empty list, and a failed load also yields an empty list
        // instead of an error.
        if (user.hasAuthData()) {
            return stationApi.getStations()
                    .onErrorReturn(StationRepository3::emptyStationList);
        } else {
            return Observable.just(Collections.emptyList());
        }
    }

    private static Boolean isNotLoading(Outcome<?> oc) {
        return !oc.isLoading();
    }

    /**
     * Refreshes the personal station, marks the tip shown on every settled state that names a real
     * station, loads sync tracks and refreshes the list.
     */
    private void onUserLoaded(User user) {
        stationState.refresh();
        stationState.subject.filter(StationRepository3::isNotLoading)
                .subscribe(oc -> {
                    playIfSelected(user, oc);
                });
        // Errors are ignored, leaving syncSubject with whatever value it already had.
        stationApi.getStationTracks().subscribe(syncSubject::onNext, StationRepository3::ignoreError);
        stationsState.refresh();
    }

    private static void playIfSelected(User user, Outcome<UserStationInfo> stateOutcome) {
        UserStationInfo info = stateOutcome.getValue();
        if (!info.personalStation.equals(StationDescriptor.NONE)) {
            PersonalStationHelper.markTipShown(user);
        }
    }

    private void removeFromList(TypeTag key, Outcome<List<StationDescriptor>> oc) {
        // Works on a copy so the outcome's own list is not changed.
        List<StationDescriptor> list = new ArrayList<>(oc.getValue());
        for (StationDescriptor el : list) {
            if (el.id().equals(key)) {
                // Returning right after the removal stops the for-each from advancing its
                // iterator, which could throw ConcurrentModificationException; if no id matches,
                // nothing is pushed.
                list.remove(el);
                stationsState.setValue(list);
                return;
            }
        }
    }

    private void removeStationAsync(TypeTag key, Subscription disposable) {
        stationsState.subject.first()
                .subscribe(oc -> removeFromList(key, oc));
    }

    private static void ignoreError(Throwable error) {
    }

    private void saveStation(StationDescriptor value) {
        selectedStation.save(value);
    }

    private void onStateChanged(UserStationInfo psInfo) {
        saveStation(psInfo.personalStation);
    }

    @Override
    public final Completable createStation(Image image, String name, boolean isTemporary) {
        Completable createdStationObs = stationApi.sendTrackEvent(image, name, isTemporary);
        // Each subscription also applies the new station locally at once, before the API call
        // finishes.
        return createdStationObs.doOnSubscribe(disposable -> createStationAsync(name, image, isTemporary, disposable));
    }

    private void applyNewStation(String name, Image image, boolean isTemporary, Outcome<UserStationInfo> oc) {
        UserStationInfo psInfo = oc.getValue();
        // With no personal station, nothing is saved or set.
        if (!psInfo.personalStation.equals(StationDescriptor.NONE)) {
            StationDescriptor station = StationDescriptor.createFrom(
                    psInfo.personalStation, name, image, isTemporary);
            // Saved remotely on an io thread; the returned value updates the station's appearance.
            ApiClient.saveStation(station)
                    .subscribeOn(Schedulers.io())
                    .subscribe(appearances::updateAppearance);

            saveStation(station);
            // Keeps the previous status and progress; only the descriptor is replaced.
            stationState.setValue(
                    new UserStationInfo(station, psInfo.status, psInfo.progress));
        }
    }

    private void createStationAsync(String name, Image image, boolean isTemporary, Subscription disposable) {
        // first() takes the current outcome once, so the change applies to a single snapshot.
        stationState.subject.first()
                .subscribe(oc -> applyNewStation(name, image, isTemporary, oc));
    }

    @Override
    public final Completable removeStation(TypeTag tag) {
        Completable removedStationsObs = stationApi.sendStationEvent(tag);
        // The station is removed from the current list when subscribed, before the API call
        // completes.
        return removedStationsObs.doOnSubscribe(disposable -> removeStationAsync(tag, disposable));
    }

    private void updateStations(StationDescriptor station, Outcome<List<StationDescriptor>> oc) {
        List<StationDescriptor> stations = oc.getValue();
        stationsState.setValue(ListUtils.prepend(station, stations));
    }

    private void updateStationAsync(StationDescriptor station, Subscription disposable) {
        stationsState.subject.first()
                .subscribe(oc -> updateStations(station, oc));
    }

    @Override
    public final Completable updateStation(StationDescriptor station) {
        Completable updatedStationsObs = stationApi.sendStationEvents(station.id());
        return updatedStationsObs.doOnSubscribe(disposable -> updateStationAsync(station, disposable));
    }

    @Override
    public final Observable<TrackSet> observeSyncState() {
        // first() emits the latest track set, or waits for the first one, then completes.
        return syncSubject.first();
    }

    private static Boolean isSettled(Outcome<UserStationInfo> oc) {
        return !oc.isLoading();
    }

    /**
     * An error outcome is rethrown through Exceptions.propagate, so the stream that maps it ends
     * with that error.
     */
    private static UserStationInfo unwrapState(Outcome<UserStationInfo> oc) {
        if (oc.getError() != null) {
            throw Exceptions.propagate(oc.getError());
        }
        return oc.getValue();
    }

    /**
     * Creates the station and merges that call with settled station states. Loading
     * outcomes are filtered out, so only ready or failed states reach the caller.
     */
    @Override
    public final Observable<UserStationInfo> observeStation(Image image, String name, boolean isPublic) {
        Completable createdObs = createStation(image, name, isPublic);
        Action0 refreshAction = stationState::refresh;
        // Refreshes the station state once the station is created
        Completable samplingObs = createdObs.doOnCompleted(refreshAction);
        Observable<Outcome<UserStationInfo>> states = stationState.subject
                .filter(StationRepository3::isSettled);
        // The completable contributes no items, only its completion or error; an error from the
        // create call ends the merged stream.
        Observable<Outcome<UserStationInfo>> samplingSource = samplingObs.toObservable();
        return Observable.<Outcome<UserStationInfo>>merge(states, samplingSource)
                .map(StationRepository3::unwrapState);
    }

    @Override
    public final void bindUser(Observable<User> userObservable) {
        // Only a change of radio account uid triggers onUserLoaded; the same uid emitted twice in
        // a row is loaded once.
        userObservable
                .distinctUntilChanged(StationRepository3::extractUid)
                .subscribe(this::onUserLoaded);
    }

    private static String extractUid(User user) {
        return user.getRadioAccount().uid;
    }

    @Override
    public final OutcomeSource<List<StationDescriptor>> stationsSource() {
        return stationsState;
    }

    @Override
    public final OutcomeSource<UserStationInfo> stationSource() {
        return stationState;
    }

    @Override
    public final Observable<PaywallBenefitsResponse> syncEvents() {
        return stationApi.getStationHistory();
    }

    /**
     * Turns any load failure into an empty list.
     */
    private static List emptyStationList(Throwable throwable) {
        return Collections.emptyList();
    }
}
