/*
 * Loads station data from RadioSessionApi into BehaviorSubjects and publishes views derived from
 * it. refresh fetches the section list, the station descriptors and the dashboard. The
 * constructor's combineLatest pipeline joins sections and descriptors into a per-section tree in
 * groupsSubject, while the dashboard fills favoritesSubject and pendingStationId. bindAccount
 * reruns refresh when the account uid changes, and reloads the dashboard when settings emit a real
 * station, at most once every 15 minutes. playPending saves the pending dashboard once per
 * dashboard load.
 */
package unnamed;

import android.util.Pair;
import ru.yandex.radio.R;
import rx.Completable;
import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

public final class StationListPresenter implements StationsSource {
    private final RadioSessionApi radioRepository;
    private final RadioStation preferences;

    private final Context context;
    /**
     * After a successful load, its first entry is the "user" section added by addUserSection.
     */
    private final BehaviorSubject<List<Station>> usersSubject = BehaviorSubject.create();
    private final BehaviorSubject<List<StationDescriptor>> stationsSubject = BehaviorSubject.create();
    /**
     * Written only by the constructor's combineLatest pipeline.
     */
    private final BehaviorSubject<Map<Station, List<FatStationDescriptor>>> groupsSubject = BehaviorSubject.create();
    private final BehaviorSubject<List<StationDescriptor>> favoritesSubject = BehaviorSubject.create();
    /**
     * A PublishSubject, so subscribers see only dashboard errors raised after they subscribe.
     */
    private final PublishSubject<Throwable> errorSubject = PublishSubject.create();
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Written by the dashboard subscription and by playPending, which may run on different
     * threads, hence volatile; loaded blocks a second save until the next dashboard load clears
     * it.
     */
    private volatile boolean loaded = false;
    private volatile String pendingStationId = null;

    public StationListPresenter(RadioSessionApi radioRepository, RadioStation preferences, Context context) {
        this.radioRepository = radioRepository;
        this.preferences = preferences;
        this.context = context;
        final StationListPresenter self = this;

        // Emits once both subjects have a value and the section list is non-empty, then again
        // whenever either changes; a failed first section load falls back to an empty list and
        // produces no groups.
        Observable.combineLatest(usersSubject.filter(StationListPresenter::hasItems), stationsSubject, Pair::create)
                .share()
                .map(self::buildStationsByUser)
                .subscribe(groupsSubject::onNext);
    }

    private Subscription observeStations() {
        final StationListPresenter self = this;
        // A failed dashboard load is reported on errorSubject and replaced by an empty result, so
        // onStationGroupLoaded still runs.
        return radioRepository.getDashboard()
                .onErrorReturn(self::emptyStationGroupOnError)
                .subscribe(self::onStationGroupLoaded);
    }

    private static void doNothing() { }

    private static DashboardResult newStationGroup(final String stationId, final List<StationDescriptor> stations) {
        return new DashboardResult(stationId, stations);
    }

    private static Boolean matchesType(final Station user, final StationDescriptor item) {
        return item.id().type.equals(user.id);
    }

    /**
     * getValue is null before the first emission, and then the default is returned.
     */
    private static <T> T valueOrDefault(final BehaviorSubject<T> subject, final T defaultValue) {
        final T value = subject.getValue();
        if (value != null) {
            return value;
        } else {
            return defaultValue;
        }
    }

    /**
     * Works in two passes: roots are keyed by id in input order, then each child is attached to
     * the root its parentId names. For example, A (root), B (parent A), C (root) and D (parent X)
     * give [A with child B, C]; D is dropped because X is not a root, and a child of a child is
     * dropped in the same way.
     */
    private static List<FatStationDescriptor> buildFatStations(final List<StationDescriptor> items) {
        final Map<Object, FatStationDescriptor> parents = new LinkedHashMap<>();

        final List<StationDescriptor> children = new LinkedList<>();
        for (final StationDescriptor item : items) {
            if (item.parentId() == null) {
                parents.put(item.id(), new FatStationDescriptor(item));
            } else {
                children.add(item);
            }
        }

        for (final StationDescriptor child : children) {
            final FatStationDescriptor parent = parents.get(child.parentId());
            if (parent != null) {
                parent.childStations.add(new FatStationDescriptor(child));
            }
        }

        return new ArrayList<>(parents.values());
    }

    /**
     * Returns an empty map when the descriptor list is empty, so groupsSubject then emits no
     * groups rather than keeping old ones.
     */
    private Map<Station, List<FatStationDescriptor>> buildStationsByUser(final Pair<List<Station>, List<StationDescriptor>> pair) {
        final List<Station> users = pair.first;
        final List<StationDescriptor> items = pair.second;
        if (!users.isEmpty() && !items.isEmpty()) {
            final Map<Station, List<FatStationDescriptor>> groups = new LinkedHashMap<>();
            for (final Station user : users) {
                // A descriptor belongs to a section when its id type equals the section id, so a
                // section with id "user" collects descriptors whose id().type is "user";
                // descriptors that match no section are left out.
                final List<StationDescriptor> owned = ListUtils.filter((descriptor) -> matchesType(user, descriptor), items);
                final List<FatStationDescriptor> fat = buildFatStations(owned);
                groups.put(user, fat);
            }
            return groups;
        } else {
            return Collections.emptyMap();
        }
    }

    private void onAccountChanged(final User account) {
        refresh();
    }

    private void onSettingsChanged(final StationMapper changed) {
        subscriptions.add(observeStations());
    }

    /**
     * Each dashboard load clears loaded, so playPending can save this dashboard once.
     */
    private void onStationGroupLoaded(final DashboardResult stationGroup) {
        pendingStationId = stationGroup.dashboardId;
        favoritesSubject.onNext(stationGroup.stations);
        loaded = false;
    }

    private static void ignoreError(final Throwable error) { }

    private List<StationDescriptor> fallbackStations(final Throwable e) {
        return valueOrDefault(stationsSubject, Collections.emptyList());
    }

    /**
     * Inserts the section at index 0 of the list it receives and returns that same list, so the
     * list given by getStationsList must accept add.
     */
    private List<Station> addUserSection(final List<Station> users) {
        final List<Station> augmentedUsers = users;
        augmentedUsers.add(0, new Station("user", context.getString(R.string.station_list_my_stations_section)));
        return augmentedUsers;
    }

    /**
     * The empty id is non-null, so playPending still treats it as pending and then waits for a
     * non-empty station list before saving.
     */
    private DashboardResult emptyStationGroupOnError(final Throwable e) {
        errorSubject.onNext(e);
        return new DashboardResult("", Collections.emptyList());
    }

    private static Boolean hasStation(final StationMapper state) {
        // Settings states holding StationDescriptor.NONE are ignored by bindAccount.
        return !state.getDescriptor().equals(StationDescriptor.NONE);
    }

    private static Boolean isNotEmpty(final List<StationDescriptor> list) {
        return !list.isEmpty();
    }

    private static String getUid(final User account) {
        return account.getRadioAccount().uid;
    }

    private static Boolean hasItems(final List<Station> items) {
        return !items.isEmpty();
    }

    private List<Station> fallbackUsers(final Throwable e) {
        return valueOrDefault(usersSubject, Collections.emptyList());
    }

    private static StationDescriptor noStationOnError(final Throwable e) {
        return StationDescriptor.NONE;
    }

    @Override
    public final Observable<List<Station>> getUsers() {
        return usersSubject;
    }

    @Override
    public final Observable<StationDescriptor> loadStation(final TypeTag stationId) {
        return radioRepository.getStation(stationId)
                .onErrorReturn(StationListPresenter::noStationOnError);
    }

    @Override
    public final void bindAccount(final Observable<User> accountState) {
        final StationListPresenter self = this;
        // Only a change of radio account uid triggers a refresh, and that refresh runs on the io
        // scheduler.
        accountState.distinctUntilChanged(StationListPresenter::getUid)
                .observeOn(AppSchedulers.io())
                .subscribe(self::onAccountChanged);
        // throttleFirst lets through the first station-bearing settings change and drops the rest
        // for 15 minutes; each change let through adds one more dashboard load to subscriptions.
        preferences.observeTracks()
                .filter(StationListPresenter::hasStation)
                .share()
                .throttleFirst(15L, TimeUnit.MINUTES)
                .subscribe(self::onSettingsChanged);
    }

    @Override
    public final Observable<List<StationDescriptor>> getStations() {
        return favoritesSubject;
    }

    @Override
    public final Observable<Map<Station, List<FatStationDescriptor>>> getGroups() {
        return groupsSubject;
    }

    @Override
    public final Observable<Throwable> getErrors() {
        return errorSubject;
    }

    @Override
    public final void refresh() {
        // clear unsubscribes all earlier loads, including dashboard reloads started by settings
        // changes, so their late results cannot overwrite the new ones.
        subscriptions.clear();
        final StationListPresenter self = this;

        // On failure, the last section list is emitted again, or an empty list if none has loaded
        // yet.
        subscriptions.add(
            radioRepository.getStationsList()
                .map(self::addUserSection)
                .onErrorReturn(self::fallbackUsers)
                .subscribe(usersSubject::onNext)
        );

        // Same fallback as for sections: the previous descriptor list is emitted again, or an
        // empty list.
        subscriptions.add(
            radioRepository.getStationDescriptors()
                .onErrorReturn(self::fallbackStations)
                .subscribe(stationsSubject::onNext)
        );

        subscriptions.add(observeStations());
    }

    @Override
    public final void playPending() {
        final String pending = pendingStationId;
        // Runs at most once per dashboard load, because loaded is set before the asynchronous save
        // and only onStationGroupLoaded clears it.
        if (!loaded && pending != null) {
            loaded = true;
            // Waits for the first non-empty station list; the id is read from pendingStationId
            // when that list arrives, not taken from the local copy checked above.
            Observable<DashboardResult> stationOrDone = favoritesSubject.filter(StationListPresenter::isNotEmpty)
                    .distinctUntilChanged()
                    .first()
                    .map((stations) -> newStationGroup(pendingStationId, stations));
            Func1<DashboardResult, Completable> play = radioRepository::saveDashboard;
            Completable launch = Completable.fromObservable(stationOrDone.flatMapCompletable(play));
            // Success and failure are both ignored, so a failed save leaves loaded true until the
            // next dashboard load.
            launch.subscribe(
                    StationListPresenter::doNothing,
                    StationListPresenter::ignoreError
            );
        }
    }
}
