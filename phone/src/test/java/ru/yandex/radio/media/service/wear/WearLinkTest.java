package ru.yandex.radio.media.service.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.WearableHost;
import com.google.gson.Gson;
import com.samsung.android.sdk.accessory.SAPeerAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.radio.media.service.wear.tizen.SAPAgentService;
import ru.yandex.radio.sdk.model.SkipsInfo;
import ru.yandex.radio.sdk.model.user.RadioAccount;
import ru.yandex.radio.sdk.model.user.Subscription;
import ru.yandex.wear.R;
import ru.yandex.wear.enums.PlayableActions;
import ru.yandex.wear.enums.PlayableType;
import ru.yandex.wear.enums.SoundState;
import ru.yandex.wear.enums.StationState;
import ru.yandex.wear.enums.WearActions;
import ru.yandex.wear.models.PlayableCoverModel;
import ru.yandex.wear.models.PlayableModel;
import ru.yandex.wear.models.SkipModel;
import ru.yandex.wear.models.StationModel;
import ru.yandex.wear.models.TizenSyncModel;
import ru.yandex.wear.models.VolumeModel;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import unnamed.ApiFactory;
import unnamed.App;
import unnamed.AppComponent2;
import unnamed.AuthData;
import unnamed.AuthSource;
import unnamed.Image;
import unnamed.PlayableAd;
import unnamed.PlayableInfo;
import unnamed.PlayerEngine;
import unnamed.PlayerStateEvent;
import unnamed.PlaylistRepository;
import unnamed.RadioSessionApi;
import unnamed.RadioStation;
import unnamed.Rating2;
import unnamed.StationApi;
import unnamed.StationAppearance;
import unnamed.StationAppearances;
import unnamed.StationMapper;
import unnamed.StationSettings;
import unnamed.TrackListProvider;
import unnamed.TypeTag;
import unnamed.User;

/**
 * The phone's end of the watch link (P1-P5), with the watch played by a second node of the
 * stand-in data layer on a loopback port, or by a Samsung peer agent; the radio the rotor service
 * mirrors is an application of the test's own (Radio).
 */
@RunWith(RobolectricTestRunner.class)
public class WearLinkTest {

    final Application app = RuntimeEnvironment.getApplication();
    final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    final List<Intent> rotorStarts = Collections.synchronizedList(new ArrayList<Intent>());
    final List<MessageEvent> watchMessages = Collections.synchronizedList(new ArrayList<MessageEvent>());
    final Map<String, DataMap> watchItems = new ConcurrentHashMap<>();
    WearableHost watch;

    @Before
    public void linkAWatch() throws IOException {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty(WearableHost.PORT_PROPERTY, String.valueOf(port));
        watch = new WearableHost("Watch", Collections.<String>emptyList(), port, new WearableHost.Receiver() {
            @Override
            public void onDataChanged(DataEventBuffer dataEvents) {
                for (DataEvent event : dataEvents) {
                    watchItems.put(event.getDataItem().getUri().getPath(), DataMapItem.fromDataItem(event.getDataItem()).getDataMap());
                }
            }

            @Override
            public void onMessageReceived(MessageEvent messageEvent) {
                watchMessages.add(messageEvent);
            }

            @Override
            public void onConnectedNodes(List<Node> connectedNodes) {
            }
        });
        until("the phone's node links to the watch", () -> !WearableHost.get(app).getConnectedNodes().isEmpty());
    }

    @After
    public void unlink() {
        WearableHost.get(app).close();
        watch.close();
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        System.clearProperty(WearableHost.PORT_PROPERTY);
    }

    String path(WearActions action) {
        return action.getPath(app);
    }

    /** Plays Android: starts the services the program asks for, one instance each; the rotor's starts are kept. */
    @SuppressWarnings("unchecked")
    void step() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (name.equals(DataLayerRotorService.class.getName()) && !(app instanceof Radio)) {
                rotorStarts.add(intent);
                continue;
            }
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                try {
                    service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for: " + what);
            }
            step();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    boolean watchGot(WearActions action, String payload) {
        synchronized (watchMessages) {
            for (MessageEvent event : watchMessages) {
                if (event.getPath().equals(path(action)) && new String(event.getData(), StandardCharsets.UTF_8).equals(payload)) {
                    return true;
                }
            }
        }
        return false;
    }

    void watchSends(WearActions action, String payload) {
        for (Node phone : watch.getConnectedNodes()) {
            watch.sendMessage(phone.getId(), path(action), payload.getBytes(StandardCharsets.UTF_8));
        }
    }

    boolean rotorGot(WearActions action, String value) {
        synchronized (rotorStarts) {
            for (Intent intent : rotorStarts) {
                if (path(action).equals(intent.getAction()) && value.equals(intent.getStringExtra(WearActions.KEY_VALUE))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** P1: the watch's station change reaches the rotor service and a volume step the action service. */
    @Test
    public void watchMessagesStartTheServicesThatServeThem() {
        watchSends(WearActions.STATION_CHANGE, "genre:rock");
        until("the station change reaches the rotor", () -> rotorGot(WearActions.STATION_CHANGE, "genre:rock"));

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        watchSends(WearActions.VOLUME_UP, "");
        until("the volume step is applied", () -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 5);
    }

    /** P3: state goes out as a data item with the mobile flag, an action as a message to the connected watch. */
    @Test
    public void pushesReachTheWatchAsItemsAndMessages() {
        PlayableModel playable = new PlayableModel(PlayableType.CATALOG, "Song", "Artist", 180_000, 1_000,
                true, false, SoundState.PLAYING, "avatars.example/cover/%%");
        DataLayerActionService.sendPlayable(app, playable);
        DataLayerActionService.sendPlayableAction(app, PlayableActions.LIKED);

        until("the playable item", () -> watchItems.containsKey(path(WearActions.STATION_PLAYABLE)));
        DataMap item = watchItems.get(path(WearActions.STATION_PLAYABLE));
        assertTrue(item.getBoolean(app.getString(R.string.wear_action_mobile)));
        assertEquals(playable, new PlayableModel(item.getDataMap(WearActions.KEY_VALUE)));
        until("the rating message", () -> watchGot(WearActions.STATION_PLAYABLE_ACTION, "LIKED"));
    }

    /** The watch's sound controls: mute silences the phone, and a second mute brings the level back. */
    @Test
    public void secondMuteRestoresTheLevel() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        watchSends(WearActions.VOLUME, "");
        until("the level", () -> watchItems.containsKey(path(WearActions.VOLUME)));
        watchSends(WearActions.VOLUME_MUTE, "");
        until("muted", () -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 0);
        watchSends(WearActions.VOLUME_MUTE, "");
        until("the level is back", () -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 6);
    }

    /** P4: a change of the phone's volume is mirrored to the watch. */
    @Test
    public void phoneVolumeIsMirrored() {
        app.startService(new Intent(app, DataLayerListenerService.class));
        step();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));

        until("the volume item", () -> watchItems.containsKey(path(WearActions.VOLUME)));
        assertEquals(new VolumeModel(7, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)),
                new VolumeModel(watchItems.get(path(WearActions.VOLUME)).getDataMap(WearActions.KEY_VALUE)));
    }

    /** P5: a Gear watch's JSON reaches the handler, and the phone's pushes go back as JSON on its socket. */
    @Test
    public void tizenWatchTalksJsonThroughTheAccessoryAgent() throws Exception {
        ShadowBuild.setManufacturer("samsung");
        ServiceController<SAPAgentService> agent = Robolectric.buildService(SAPAgentService.class).create();
        services.put(SAPAgentService.class.getName(), agent);
        SAPeerAgent gear = new SAPeerAgent();
        gear.requestServiceConnection(agent.get());
        int channel = app.getResources().getInteger(R.integer.tizen_channel_id);

        gear.send(channel, new Gson().toJson(new TizenSyncModel(path(WearActions.STATION_CHANGE), "genre:jazz")).getBytes());
        until("the station change reaches the rotor", () -> rotorGot(WearActions.STATION_CHANGE, "genre:jazz"));

        DataLayerActionService.sendPlayableAction(app, PlayableActions.DISLIKED);
        until("the JSON on the socket", () -> !gear.getReceived().isEmpty());
        TizenSyncModel sent = new Gson().fromJson(new String(gear.getReceived().get(0)), TizenSyncModel.class);
        assertEquals(path(WearActions.STATION_PLAYABLE_ACTION), sent.path);
        assertEquals("\"DISLIKED\"", sent.content);
    }

    /** The link end to end: the watch's ping starts the phone's listener from the manifest and is answered. */
    @Test
    public void watchPingIsAnswered() {
        watchSends(WearActions.PING, "");
        until("the phone answers the ping", () -> watchGot(WearActions.PING, ""));
    }

    /** The radio the rotor service mirrors: a player, a user with the service, its stations and no ratings. */
    public static class Radio extends App implements RadioStation {
        final BehaviorSubject<PlayerStateEvent> states = BehaviorSubject.create();
        final BehaviorSubject<StationMapper> tracks = BehaviorSubject.create();
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        final List<StationAppearance> stations = new ArrayList<>();
        final User user = new User() {
            public AuthData getAuthData() { return null; }
            public RadioAccount getRadioAccount() { return new RadioAccount(new Date(), "1", "l", "f", "d", serviceAvailable(), true); }
            public boolean hasAuthData() { return true; }
            public Subscription getSubscription() { return null; }
        };

        boolean serviceAvailable() {
            return true;
        }

        @Override
        public AppComponent2 getComponent() {
            PlaylistRepository ratings = new PlaylistRepository() {
                public RadioSessionApi sessionApi() { return null; }
                public Observable<Rating2> ratings() { return Observable.just(new Rating2(new HashMap<>())); }
                public StationApi stationApi() { return null; }
                public ApiFactory apiFactory() { return null; }
            };
            AuthSource users = new AuthSource() {
                public void setAuthData(AuthData data) { }
                public Observable<User> observeUser() { return Observable.just(user); }
                public User getUser() { return user; }
                public Observable<User> userStream() { return observeUser(); }
            };
            StationAppearances looks = new StationAppearances() {
                public Observable<List<StationAppearance>> getAppearanceList() { return Observable.just(stations); }
                public Observable<StationAppearance> getAppearance(StationDescriptor station) { return Observable.empty(); }
                public void updateAppearance(StationDescriptor station) { }
            };
            return new AppComponent2(ratings, this, null, null, users, null, looks, null);
        }

        public void prepare() { calls.add("prepare"); }
        public void play() { calls.add("play"); }
        public void pause() { calls.add("pause"); }
        public void stop() { calls.add("stop"); }
        public void setVolume(float volume) { }
        /** Toggles play and pause, as the player does. */
        public void skipTrack() {
            PlayerStateEvent state = states.getValue();
            states.onNext(new PlayerStateEvent(state.playable, state.state, !state.playWhenReady, state.totalPlayedMs, state.audioSessionId));
        }
        public void replay() { calls.add("replay"); }
        public void release() { calls.add("release"); }
        public void next() { calls.add("next"); }
        public void setSettings(StationSettings settings) { }
        public void changeStation(StationDescriptor station, String from) { calls.add("changeStation"); }
        public long getPosition() { return 42_000; }
        public Observable<PlayerStateEvent> observeState() { return states; }
        public Observable<StationMapper> observeTracks() { return tracks; }
        public TrackListProvider getTrackListProvider() { return null; }
    }

    /** P2: the stations, the playing track, its cover and the skip limit reach the watch; its commands reach the player. */
    @Test
    @Config(application = Radio.class)
    public void radioStateIsMirroredAndWatchCommandsReachThePlayer() {
        Radio radio = (Radio) app;
        PlayableAd track = new PlayableAd() {
            public PlayableAdType getType() { return PlayableAdType.CATALOG; }
            public PlayableInfo getInfo() { return new PlayableInfo("Song", "Artist", "avatars.example/cover/%%", 180_000); }
        };
        long restoreAt = System.currentTimeMillis() + 20 * 60_000;
        StationDescriptor rock = new StationDescriptor(TypeTag.parse("genre:rock"), null, "Rock",
                new Image("avatars.example/rock/%%", "rock", "#FF0000"), null, "rock", 0, true, null, null);
        StationDescriptor jazz = new StationDescriptor(TypeTag.parse("genre:jazz"), null, "Jazz",
                new Image("avatars.example/jazz/%%", "jazz", "#0000FF"), null, "jazz", 0, true, null, null);
        radio.stations.add(new StationAppearance(rock, "Rock", rock.icon()));
        radio.stations.add(new StationAppearance(jazz, "Jazz", jazz.icon()));
        radio.tracks.onNext(new StationMapper(rock, track, PlayableAd.NONE, false, new SkipsInfo(false, 6, 0, restoreAt), false, null));
        radio.states.onNext(new PlayerStateEvent(track, PlayerEngine.PlaybackState.READY, true, 0, 1));
        DataLayerRotorService.start(app);

        until("the playable", () -> watchItems.containsKey(path(WearActions.STATION_PLAYABLE)));
        PlayableModel playable = new PlayableModel(watchItems.get(path(WearActions.STATION_PLAYABLE)).getDataMap(WearActions.KEY_VALUE));
        assertEquals("Song", playable.title);
        assertEquals(42_000, playable.timePlayed);
        until("the skip limit", () -> watchItems.containsKey(path(WearActions.STATION_PLAYABLE_SKIP)));
        assertEquals(restoreAt, new SkipModel(watchItems.get(path(WearActions.STATION_PLAYABLE_SKIP)).getDataMap(WearActions.KEY_VALUE)).skipRestoreTimeMs);

        watchSends(WearActions.STATION_PLAYABLE_COVER, "");
        until("the cover", () -> watchItems.containsKey(path(WearActions.STATION_PLAYABLE_COVER)));
        assertEquals("avatars.example/cover/%%", new PlayableCoverModel(watchItems.get(path(WearActions.STATION_PLAYABLE_COVER)).getDataMap(WearActions.KEY_VALUE)).urlCover);
        until("the station board", () -> watchItems.containsKey(path(WearActions.STATIONS)));
        List<DataMap> board = watchItems.get(path(WearActions.STATIONS)).getDataMapArrayList(WearActions.KEY_VALUE);
        assertEquals(StationState.CURRENT_PLAYING, new StationModel(board.get(0)).stationState);
        assertEquals(StationState.NOT_CURRENT, new StationModel(board.get(1)).stationState);

        watchSends(WearActions.STATION_PLAYABLE_ACTION, "LIKED");
        until("the like reaches the player", () -> radio.calls.contains("stop"));
        watchSends(WearActions.STATION_CHANGE, "genre:jazz");
        until("the station change reaches the player", () -> radio.calls.contains("changeStation"));

        // Pause and play from the watch: the watch is told each time, so it can toggle again.
        watchSends(WearActions.STATION_PLAYABLE_ACTION, "PAUSE");
        until("the watch sees the pause", () -> watchSees(SoundState.PAUSED));
        watchSends(WearActions.STATION_PLAYABLE_ACTION, "PLAY");
        until("the watch sees the play", () -> watchSees(SoundState.PLAYING));
    }

    boolean watchSees(SoundState state) {
        return state == new PlayableModel(watchItems.get(path(WearActions.STATION_PLAYABLE)).getDataMap(WearActions.KEY_VALUE)).soundState;
    }

    public static class RadioWithoutService extends Radio {
        @Override
        boolean serviceAvailable() {
            return false;
        }
    }

    /** An account without the radio service: the watch is told so, and its requests get only the warning. */
    @Test
    @Config(application = RadioWithoutService.class)
    public void accountWithoutServiceGetsTheWarning() {
        DataLayerRotorService.start(app);
        until("the warning", () -> watchGot(WearActions.WARNING, "SERVICE_NOT_AVAILABLE"));
        watchSends(WearActions.STATION_PLAYABLE, "");
        until("the request is answered with the warning", () -> watchMessages.size() >= 2);
        assertFalse(watchItems.containsKey(path(WearActions.STATION_PLAYABLE)));
    }
}
