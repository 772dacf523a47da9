/*
 * Bridges the radio player to a paired watch. It listens to the user, the player, the ratings and
 * the station list, and pushes each change to the watch through the static send methods of
 * DataLayerActionService. onCreate subscribes only to the user stream. The first user for whom the
 * service is available wires up the player and station streams in onPlayerState, and a user
 * without it stops the service. Requests from the watch arrive as intents built by the static
 * helpers and are answered in onStartCommand from cached state: currentState, station, skipModel,
 * coverId, the liked/disliked flags and the station list.
 */
package ru.yandex.radio.media.service.wear;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.util.Pair;

import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.wear.enums.PlayableActions;
import ru.yandex.wear.enums.PlayableType;
import ru.yandex.wear.enums.SoundState;
import ru.yandex.wear.enums.StationState;
import ru.yandex.wear.enums.WearActions;
import ru.yandex.wear.models.PlayableCoverModel;
import ru.yandex.wear.models.PlayableModel;
import ru.yandex.wear.models.SkipModel;

import unnamed.BaseService;
import unnamed.Logger2;
import unnamed.Origin;
import unnamed.PlayableAd;
import unnamed.PlayableInfo;
import unnamed.PlayerEngine.PlaybackState;
import unnamed.PlayerStateEvent;
import unnamed.RadioStation;
import unnamed.Rating2;
import unnamed.StationAppearance;
import unnamed.StationAppearances;
import unnamed.StationMapper;
import unnamed.TypeTag;
import unnamed.User;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.observables.BlockingObservable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class DataLayerRotorService extends BaseService {

    /**
     * Static fields are shared by every instance of the service and outlive a stopped service
     * within the same process.
     */
    private static int sharedValue = 0;
    private static boolean finalFlag = false;

    /**
     * Set from each user emission and cleared in onDestroy; while it is false onStartCommand
     * answers every action with a not-available warning.
     */
    private boolean serviceAvailable;

    /**
     * Latest playable, starting at NONE and reset to NONE when the service becomes unavailable;
     * the rating stream filters NONE out so feedback is only paired with a real playable.
     */
    private final BehaviorSubject<PlayableAd> stateRelay = BehaviorSubject.create(
            PlayableAd.NONE);

    private final StationAppearances stationsStore = appearances;
    /**
     * Holds the player and station subscriptions made in onPlayerState, and its emptiness decides
     * whether they still need to be created; lifecycleSubscriptions holds only the user
     * subscription from onCreate.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final CompositeSubscription lifecycleSubscriptions = new CompositeSubscription();

    @SuppressWarnings("PMD.SingularField")
    private final RadioStation rotor = settings;

    private final Observable<User> serviceEvents = repository.observeUser();

    /**
     * Cached station list used to answer station changes without refetching; onStartCommand treats
     * null and empty alike and fetches the list first.
     */
    private List<StationAppearance> stations = new ArrayList<>();
    /**
     * Last player event, null until the first one arrives and again after onDestroy; it is
     * replayed whenever the watch needs the playable resent.
     */
    private PlayerStateEvent currentState;
    private StationDescriptor station;
    private SkipModel skipModel;

    private boolean liked;
    private boolean disliked;
    private String coverId;
    /**
     * True while the last handled event was PREPARING, so that consecutive PREPARING events reach
     * the watch once.
     */
    private boolean preparing;

    /**
     * Combines a playable with its reaction from the ratings store; the resulting pair is compared
     * by its elements, so identical pairs are dropped downstream.
     */
    private static Pair pairWithState(final PlayableAd playableAd, final Rating2 rating) {
        return new Pair<>(playableAd, rating.getReaction(playableAd));
    }

    public static void setSharedValue(int sharedValue1) {
        sharedValue = sharedValue1;
    }

    private static Boolean isNotNoneState(final PlayableAd playableAd) {
        return playableAd != PlayableAd.NONE;
    }

    /**
     * Stopping always happens; only below Android O is the watch also told that the rotor shut
     * down.
     */
    public static void stop(final Context from) {
        from.stopService(new Intent(from.getApplicationContext(), DataLayerRotorService.class));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            DataLayerActionService.warnRotorShutdown(from);
        }
    }

    public static void startStationChange(Context from, String stationId) {
        sendAction(from, WearActions.STATION_CHANGE, stationId);
    }

    /**
     * The enum action travels as a serializable extra and is read back with getSerializableExtra
     * in onStartCommand.
     */
    public static void sendPlayableAction(Context from, PlayableActions action) {
        Intent intent = new Intent(from.getApplicationContext(), DataLayerRotorService.class);
        intent.setAction(WearActions.STATION_PLAYABLE_ACTION.getPath(from));
        intent.putExtra("KEY_VALUE", action);
        from.startService(intent);
    }

    /**
     * The intent action is the path of the wear action, which onStartCommand compares against the
     * same getPath values; the extra is added only for a non-null value, so requests such as
     * STATIONS carry none.
     */
    private static void sendAction(final Context from, final WearActions action,
            final String value) {
        final Context appContext = from.getApplicationContext();
        Intent intent = new Intent(appContext, DataLayerRotorService.class);

        intent.setAction(action.getPath(appContext));

        action.getPath(appContext);
        if (value != null) {
            intent.putExtra("KEY_VALUE", value);
        }

        from.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Turns a player event into a PlayableModel and sends it with a volume request, the skip model
     * on READY and the station state on IDLE or READY; any other state sends nothing.
     */
    private void updatePlayback(PlayerStateEvent event) {
        final PlayableInfo data = event.playable.getInfo();
        SoundState state = SoundState.getSoundSate(event.state.name(), event.playWhenReady);
        String cover = data.extra;
        // A null cover url becomes "", so after the first handled event coverId is never null and
        // cover requests get an answer.
        if (cover == null) cover = "";

        PlayableType type = PlayableType.valueOf(event.playable.getType().name());

        switch (event.state) {
            case ERROR:
            case IDLE:
            case PREPARING:
            case READY:

                // repeated PREPARING events are sent only once
                if (event.state == PlaybackState.PREPARING && preparing) {
                    return;
                }

                preparing = event.state == PlaybackState.PREPARING;
                coverId = cover;
                Context context = getBaseContext();
                // Only a READY event reports the real playback position; IDLE, ERROR and PREPARING
                // send 0.
                long p = (event.state == PlaybackState.READY) ? rotor.getPosition() : 0;
                PlayableModel playableModel = new PlayableModel(type, data.id, data.name,
                        data.timestamp, p, liked, disliked, state, cover);
                DataLayerActionService.sendPlayable(context, playableModel);

                DataLayerActionService.requestVolume(context);
                if (skipModel != null) {
                    if (event.state == PlaybackState.READY) {
                        DataLayerActionService.sendSkip(context, skipModel);
                    }
                }

                // READY with playWhenReady gives CURRENT_PLAYING, while READY paused or IDLE gives
                // CURRENT_PAUSED; ERROR and PREPARING send no station update.
                if (station != null && (event.state == PlaybackState.IDLE || event.state == PlaybackState.READY)) {


                    StationState stationState = StationState.CURRENT_PAUSED;
                    if (event.state == PlaybackState.READY && event.playWhenReady) {
                        stationState = StationState.CURRENT_PLAYING;
                    }
                    DataLayerActionService.sendStation(context, station, stationState);
                }

                break;

            default:
                Object[] obj = {event.state.name()};
                break;
        }
    }

    /**
     * Keeps at most one of liked and disliked true; these flags are copied into every
     * PlayableModel built afterwards.
     */
    private void applyFeedback(final Rating2.RatingValue rating) {

        switch (rating) {
            case NOTHING:
                liked = false;
                disliked = false;
                break;

            case LIKED:
                liked = true;
                disliked = false;
                break;

            case DISLIKED:
                liked = false;
                disliked = true;
                break;
        }
    }

    /**
     * Each track emission rebuilds the skip model from its skip info and sends it; the stored
     * model is reused for resends and for the dislike and skip checks in onStartCommand.
     */
    private void handleSkip(StationMapper stationData) {
        skipModel = new SkipModel(stationData.skipPossible, stationData.skipsInfo.maxSkipsPerHour,
                stationData.skipsInfo.remaining, stationData.skipsInfo.skipRestoreTimeMs);
        DataLayerActionService.sendSkip(getBaseContext(), skipModel);
    }

    /**
     * The rating name is mapped to a PlayableActions value; a rating with no such constant throws
     * IllegalArgumentException, which is logged, and the flags stay as they were. Otherwise the
     * playable is resent so the watch sees the new flags.
     */
    private void sendFeedback(Pair playableAdRatingPair) {
        Rating2.RatingValue rating = (Rating2.RatingValue) playableAdRatingPair.second;
        try {
            DataLayerActionService.sendPlayableAction(getBaseContext(),
                    PlayableActions.valueOf(rating.name()));
            applyFeedback(rating);
            if (currentState != null) {
                Object[] args = {currentState.state.toString(), rating.toString()};
                updatePlayback(currentState);
            }
        } catch (IllegalArgumentException e) {
            Logger2.log(e.getMessage());
        }
    }

    /**
     * For example, if the requested id is in the list and differs from the player's current
     * station, the player switches; if it is already current, the playable is resent; if no entry
     * matches, the station list is reloaded and sent instead. The current descriptor comes from
     * blocking on the first track emission.
     */
    private void handleStations(String stationId, List<StationAppearance> stationAppearances) {

        TypeTag id = TypeTag.parse(stationId);
        StationMapper stationData = BlockingObservable.from(rotor.observeTracks()).first();
        StationDescriptor currentStation = stationData.getDescriptor();

        for (StationAppearance appearance : stationAppearances) {
            if (appearance != null && appearance.station.id().equals(id)) {

                if (!currentStation.equals(appearance.station)) {
                    rotor.changeStation(appearance.station, Origin.DASHBOARD.route);
                    return;
                }
                // force resend
                if (currentState != null) {
                    updatePlayback(currentState);
                }

                return;
            }
        }

        loadStations();
    }

    private void onStationsError(Throwable it) {
        reportSyncError();
    }

    /**
     * Without any player state the cached station is dropped and every station is reported
     * NOT_CURRENT; otherwise the state follows playWhenReady, and the current id is null when no
     * station is known.
     */
    private void updateStations(List<StationAppearance> appearances) {

        StationState state;
        if (currentState == null) {
            state = StationState.NOT_CURRENT;
            station = null;
        } else {
            state = !currentState.playWhenReady ? StationState.CURRENT_PAUSED :
                    StationState.CURRENT_PLAYING;
        }

        TypeTag current = (station != null) ? station.id() : null;
        stations = appearances;
        DataLayerActionService.sendStations(getBaseContext(), appearances, current, state);
    }

    /**
     * NONE descriptors are ignored so the last real station is kept; the condition reduces to "no
     * station yet or a different one", so only actual changes reach the watch.
     */
    private void changeStation(final StationDescriptor station) {
        if (station.equals(StationDescriptor.NONE)) {
            return;
        }

        if ((this.station != null && !this.station.equals(station)) || this.station == null) {
            this.station = station;
            DataLayerActionService.sendCurrentStation(getBaseContext(), this.station);
        }
    }

    public static boolean getFinalFlag() {
        return finalFlag;
    }

    public static void setFinalFlag(boolean finalFlag) {
        DataLayerRotorService.finalFlag = finalFlag;
    }

    public static int getSharedValue() {
        return sharedValue;
    }

    /**
     * Used as the distinctUntilChanged key, so a state event is dropped when it maps to the same
     * SoundState as the previous one, even if its playable differs.
     */
    private static SoundState stateOf(final PlayerStateEvent playerStateEvent) {
        return SoundState.getSoundSate(playerStateEvent.state.name(), playerStateEvent.playWhenReady);
    }

    /**
     * Loads the station list once and sends it on if it is not empty.
     */
    private void loadStations() {

        // take(1) reads one list and the filter drops a null or empty one, so in that case nothing
        // is sent and no error is reported.
        subscriptions.add(stationsStore.getAppearanceList().take(1)
                .filter(DataLayerRotorService::hasStations)
                .subscribe(this::updateStations, this::onSyncError)
        );
    }

    public static void requestStations(final Context context) {
        sendAction(context, WearActions.STATIONS, null);
    }

    private static Boolean hasStations(final List list) {
        return list != null && !list.isEmpty();
    }

    /**
     * Every distinct list from the store is pushed to the watch as soon as it arrives.
     */
    private void onStationsLoaded(List stationAppearances) {
        Object[] args = {stationAppearances.size()};
        updateStations(stationAppearances);
    }

    public static void start(final Context context) {

        context.startService(new Intent(context.getApplicationContext(), DataLayerRotorService.class));
    }

    /**
     * Equal consecutive users are dropped and the rest are handled on the main thread, so
     * onPlayerState and the subscriptions it creates start there.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        lifecycleSubscriptions.add(serviceEvents
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPlayerState)
        );
    }

    /**
     * When the playable changes, or on the first event, the reaction flags are reset before the
     * model is built, so a new track is never sent with the previous track's like or dislike; the
     * relay emission then lets the rating stream supply the real reaction.
     */
    private void onPlaybackState(final PlayerStateEvent playerState) {
        if (currentState == null || !currentState.playable.equals(playerState.playable)) {
            applyFeedback(Rating2.RatingValue.NOTHING);
        }

        currentState = playerState;
        stateRelay.onNext(playerState.playable);
        updatePlayback(playerState);
    }

    /**
     * The fetched list is cached even when null, in which case the request is dropped.
     */
    private void handleStationChange(String stationId, List<StationAppearance> stations) {
        this.stations = stations;

        if (this.stations != null) {
            handleStations(stationId, this.stations);
        }
    }

    private void onSyncError(final Throwable throwable) {
        reportSyncError();
    }

    private void reportSyncError() {
        Logger2.log("some error sync appearance!");
        DataLayerActionService.warnConnectionError(getApplicationContext());
    }

    public static void requestPlayable(final Context context) {
        sendAction(context, WearActions.STATION_PLAYABLE, null);
    }

    public static void requestPlayableCover(final Context context) {
        sendAction(context, WearActions.STATION_PLAYABLE_COVER, null);
    }

    /**
     * The first available user wires five streams; later available emissions only reload the
     * stations. An unavailable user resets the relay, warns the watch and stops the service, and
     * the subscriptions are cleared in onDestroy.
     */
    @SuppressLint("CheckResult")
    protected void onPlayerState(final User user) {
        serviceAvailable = user.getRadioAccount().serviceAvailable;
        if (serviceAvailable) {

            if (!subscriptions.hasSubscriptions()) {

                subscriptions.add(rotor
                        .observeTracks()
                        .map(StationMapper::getDescriptor)
                        .distinctUntilChanged()
                        .subscribe(this::changeStation)
                );

                // combineLatest emits only after both the non-NONE relay and the ratings store
                // have produced a value, and again when either changes.
                subscriptions.add(Observable.combineLatest(
                        stateRelay.filter(DataLayerRotorService::isNotNoneState).distinctUntilChanged(),
                        cacheStore.ratings().distinctUntilChanged(),
                        DataLayerRotorService::pairWithState)
                        .distinctUntilChanged()
                        .subscribe(this::sendFeedback)
                );

                subscriptions.add(rotor
                        .observeTracks()
                        .distinctUntilChanged()
                        .subscribe(this::handleSkip)
                );

                subscriptions.add(rotor.observeState()
                        .distinctUntilChanged(DataLayerRotorService::stateOf)
                        .subscribe(this::onPlaybackState)
                );

                subscriptions.add(stationsStore
                        .getAppearanceList()
                        .distinctUntilChanged()
                        .subscribe(this::onStationsLoaded)
                );
            } else {
                loadStations();
            }
        } else {
            stateRelay.onNext(PlayableAd.NONE);

            DataLayerActionService.warnServiceNotAvailable(getApplicationContext());
            stopSelf();
        }
    }


    /**
     * clear unsubscribes without disposing the containers, and the cached state is reset so
     * nothing stale is replayed.
     */
    @Override
    public void onDestroy() {
        serviceAvailable = false;
        subscriptions.clear();
        lifecycleSubscriptions.clear();

        station = null;
        currentState = null;
        skipModel = null;
        super.onDestroy();
    }


    /**
     * Every path returns START_NOT_STICKY, and intents without an action are ignored; the
     * availability check runs before any action is handled.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            final String action = intent.getAction();
            final Context appContext = getApplicationContext();

            if (!serviceAvailable) {
                DataLayerActionService.warnServiceNotAvailable(appContext);
                return START_NOT_STICKY;
            }

            if (WearActions.STATIONS.getPath(appContext).equals(action)) {
                loadStations();
            } else if (WearActions.STATION_CHANGE.getPath(appContext).equals(action)) {

                final String id = intent.getStringExtra("KEY_VALUE");

                // With no cached list, the first list from the store is fetched, delivered on the
                // main thread and then used; otherwise the cached list answers at once.
                if (stations == null || stations.size() == 0) {
                    subscriptions.add(stationsStore
                            .getAppearanceList()
                            .take(1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(apps -> handleStationChange(id, apps), this::onStationsError)
                    );
                } else {
                    handleStations(id, stations);
                }

            } else if (WearActions.STATION_PLAYABLE.getPath(appContext).equals(action)) {
                if (currentState != null) {
                    updatePlayback(currentState);
                }
                if (skipModel != null) {
                    DataLayerActionService.sendSkip(appContext, skipModel);
                }
            } else if (WearActions.STATION_PLAYABLE_COVER.getPath(appContext).equals(action)) {
                // coverId stays null until the first playback event is handled, so an earlier
                // cover request gets no answer.
                if (coverId != null) {
                    DataLayerActionService.sendPlayableCover(getBaseContext(),
                            new PlayableCoverModel(coverId));

                }
            } else if (WearActions.STATION_PLAYABLE_ACTION.getPath(appContext).equals(action)) {

                final PlayableActions playableAction = (PlayableActions) intent
                        .getSerializableExtra("KEY_VALUE");

                // Playable actions are ignored until a current station is known.
                if (playableAction != null && station != null) {

                    switch (playableAction) {
                        case LIKED:
                            rotor.stop();
                             YandexMetrica.reportEvent("Watch_Like_Song");
                            break;

                        case DISLIKED:
                            // For example, with remaining at 0 or skips not allowed the player is
                            // released; with no skip model, or skips left, it moves to the next
                            // track and the skip model is resent.
                            if (skipModel != null && (skipModel.remaining <= 0
                                    || !skipModel.allowSkips)) {

                                rotor.release();
                            } else {
                                rotor.next();
                                if (skipModel != null) {
                                    DataLayerActionService.sendSkip(getBaseContext(), skipModel);
                                }
                            }
                            YandexMetrica.reportEvent("Watch_Dislike_Song");
                            break;
                        case SKIP:
                            // The skip goes ahead when no skip model exists or skips remain and
                            // are allowed; the skip model is resent either way so the watch can
                            // refresh its counter.
                            if (skipModel == null || (skipModel.remaining > 0
                                    && skipModel.allowSkips)) {
                                rotor.prepare();
                                YandexMetrica.reportEvent("Watch_Skip_Songs");
                            }

                            if (skipModel != null) {
                                DataLayerActionService.sendSkip(getBaseContext(), skipModel);
                            }

                            break;
                        case PLAY:
                        case PAUSE:
                            // The analytics event follows the state before the toggle: a paused
                            // READY player reports play and a playing one reports pause; other
                            // states report nothing, and the player call below happens in every
                            // case.
                            if(currentState != null && currentState.state == PlaybackState.READY) {
                                if (!currentState.playWhenReady) {
                                    YandexMetrica.reportEvent("Watch_Play_Songs");
                                } else {
                                    YandexMetrica.reportEvent("Watch_Pause_Song");
                                }
                            }
                            rotor.skipTrack();
                            break;

                    }
                }
            }
        }
        return START_NOT_STICKY;
    }


}
