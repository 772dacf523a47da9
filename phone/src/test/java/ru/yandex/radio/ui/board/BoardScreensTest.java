package ru.yandex.radio.ui.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import radioapi.RadioApiServer;
import ru.yandex.radio.R;
import ru.yandex.radio.ui.station.StationRowView;
import ru.yandex.radio.ui.station.StationsFragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import java.util.concurrent.TimeUnit;
import org.robolectric.android.controller.ActivityController;
import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.radio.ui.player.PlayerActivity;
import ru.yandex.radio.ui.station.PersonalStationRowView;
import ru.yandex.radio.ui.station.StationTypesActivity;
import ru.yandex.radio.ui.station.StationsActivity;
import ru.yandex.radio.ui.station.TuneStationActivity;
import ru.yandex.radio.ui.view.EnumValueSelectorView;
import ru.yandex.radio.ui.view.PlayerButtonView;
import unnamed.AuthData;
import unnamed.UserStationInfo;
import unnamed.App;
import unnamed.AppComponent2;
import unnamed.AppComponentsBuilder;
import unnamed.FatStationDescriptor;
import unnamed.StationListener;
import unnamed.BillingExperiment;
import unnamed.Experiment;
import unnamed.OnceTracker;
import unnamed.ConnectivityFragment;
import unnamed.PlayableAd;
import unnamed.CurrentStation;
import unnamed.Station;
import unnamed.StationColors;
import unnamed.ThemedActivity;
import unnamed.TypeTag;

/** The phone's main screens against the radio API stand-in, through the app's own component. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BoardScreensTest.BoardApp.class)
public class BoardScreensTest {

    /** The app as its start builds it: the component from the root, start-up trackers, the billing experiment. */
    public static class BoardApp extends App {
        private AppComponent2 component;

        @Override
        public AppComponent2 getComponent() {
            if (component == null) {
                OnceTracker.initialize(this);
                component = new AppComponentsBuilder().create(this);
                Experiment experiment = new BillingExperiment();
                synchronized (component.experimentManager.lock) {
                    component.experimentManager.experimentsByClass.put(BillingExperiment.class, experiment);
                    component.experimentManager.experimentsByName.put(experiment.name, experiment);
                    experiment.manager = component.experimentManager;
                }
                component.experimentManager.start();
            }
            return component;
        }
    }

    /** A plain screen of the app that hosts one view or fragment; it keeps what its station list reports. */
    public static class Host extends ThemedActivity implements StationListener {
        final List<FatStationDescriptor> selected = new ArrayList<>();

        @Override
        public void onStationSelected(FatStationDescriptor station) {
            selected.add(station);
        }
    }

    private RadioApiServer server;
    private AppComponent2 component;

    @Before
    public void startApi() throws Exception {
        // The stand-in's users, and the paying ones of the tests' own data.
        server = RadioApiServer.start(RadioApiServer.defaultDataFile(), 0).addUsers(Paths.get("src/test/resources/radioapi/paying-users.json"));
        System.setProperty("radio.api.url", server.baseUrl());
        System.setProperty("radio.storage.scheme", "http");
        System.setProperty("radio.storage.secret", server.secret());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        component = App.getInstance().getComponent();
        // No station was chosen yet.
        CurrentStation.descriptor = null;
        await(() -> !server.answered.isEmpty());
    }

    @After
    public void stopApi() {
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("radio.api.url");
        System.clearProperty("radio.storage.scheme");
        System.clearProperty("radio.storage.secret");
        server.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void signIn() throws InterruptedException {
        // A sign-in is turned away till the app's first account request (of no token) is refused.
        for (int i = 0; i < 20 && !component.repository.getUser().hasAuthData(); i++) {
            component.repository.setAuthData(new AuthData(1002, "token-plus"));
            for (int j = 0; j < 20 && !component.repository.getUser().hasAuthData(); j++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertTrue(component.repository.getUser().hasAuthData());
    }

    private StationDescriptor station(String id) {
        return component.stations.loadStation(TypeTag.parse(id)).timeout(5, TimeUnit.SECONDS).toBlocking().first();
    }

    private StationDescriptor playing() {
        return component.settings.observeTracks().toBlocking().first().getDescriptor();
    }

    private static <T extends View> List<T> viewsOf(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(viewsOf(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    private static List<String> titles(View root) {
        List<String> titles = new ArrayList<>();
        for (StationRowView row : viewsOf(root, StationRowView.class)) {
            titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private static void assertStarted(Intent intent, Class<?> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void stationListOfOneTypeShowsItsStations() throws Exception {
        Host host = Robolectric.setupActivity(Host.class);
        Bundle args = new Bundle();
        args.putSerializable("extra.station.type", new Station("genre", "Жанры"));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, StationsFragment.newInstance(args)).commitNow();
        component.stations.refresh();
        await(() -> titles(host.getWindow().getDecorView()).size() == 2);
        assertEquals(List.of("Рок", "Джаз"), titles(host.getWindow().getDecorView()));

        ListView list = host.findViewById(android.R.id.list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(TypeTag.parse("genre:jazz"), host.selected.get(0).station.id());
    }

    @Test
    public void boardShowsTheCatalogueStationsAndTheTypesMenuItsTypes() throws Exception {
        signIn();
        StationsBoardActivity board = Robolectric.setupActivity(StationsBoardActivity.class);
        ViewPager pager = board.findViewById(R.id.pager);
        await(() -> pager.getAdapter().getCount() == 3);
        await(() -> "Рок".equals(((TextView) board.findViewById(R.id.title)).getText().toString()));

        StationTypesActivity types = Robolectric.setupActivity(StationTypesActivity.class);
        ListView list = types.findViewById(2131427774);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        // The listener's own stations come first, then the catalogue's types.
        assertEquals(List.of("Мои станции", "Жанры", "Настроения"), names);
    }

    @Test
    public void eachPageShowsItsStationsPlaceholderAndTheTitleAndPlayerButtonShowBelow() throws Exception {
        signIn();
        StationsBoardActivity board = Robolectric.setupActivity(StationsBoardActivity.class);
        ViewPager pager = board.findViewById(R.id.pager);
        TextView title = board.findViewById(R.id.title);
        await(() -> pager.getAdapter().getCount() == 3 && "Рок".equals(title.getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // No cover is served: each page is filled by the placeholder in its station's colour.
        for (StationBoardView page : viewsOf(pager, StationBoardView.class)) {
            View placeholder = page.findViewById(R.id.rotor_station_view);
            assertTrue(placeholder.getHeight() > pager.getHeight() / 2);
            assertEquals(new PorterDuffColorFilter(StationColors.parseTrackColor(page.getItem()), PorterDuff.Mode.SRC_IN),
                    ((BitmapDrawable) placeholder.getBackground()).getPaint().getColorFilter());
        }
        assertTrue(title.getHeight() > 0);
        // The stations came within the second, so the spinner never shows.
        assertEquals(View.GONE, board.findViewById(R.id.progress).getVisibility());

        // A station playing off the board (jazz, while rock is shown) shows the player button.
        component.settings.changeStation(station("mood:calm"), "test");
        await(() -> TypeTag.parse("mood:calm").equals(playing().id()));
        component.settings.changeStation(station("genre:jazz"), "test");
        PlayerButtonView button = board.findViewById(R.id.button_player);
        await(() -> button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);
        // The second station's settings come with the board's next reload, on the network's thread, and the
        // player's state with them: the button still follows it.
        await(() -> component.settings.observeTracks().toBlocking().first().getCurrent() != PlayableAd.NONE);
        List<Object> reloads = new ArrayList<>();
        component.stations.getStations().skip(1).subscribe(reloads::add);
        component.stations.refresh();
        await(() -> !reloads.isEmpty());
        pager.setCurrentItem(1);
        await(() -> button.getVisibility() != View.VISIBLE);
    }

    @Test
    public void aStationsRowStartsPlaybackAndOpensThePlayer() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), StationsActivity.class)
                .putExtra("extra.title", "Жанры")
                .putExtra("extra.station.type", new Station("genre", "Жанры"));
        component.stations.refresh();
        StationsActivity screen = Robolectric.buildActivity(StationsActivity.class, intent).setup().get();
        await(() -> titles(screen.getWindow().getDecorView()).size() == 2);
        ListView list = screen.findViewById(android.R.id.list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        await(() -> TypeTag.parse("genre:jazz").equals(playing().id()));
        assertStarted(shadowOf(screen).getNextStartedActivity(), PlayerActivity.class);
    }

    @Test
    public void tuningTheStationSendsTheChosenSettings() throws Exception {
        signIn();
        component.settings.changeStation(station("genre:rock"), "test");
        await(() -> playing().id().equals(TypeTag.parse("genre:rock")));

        ActivityController<TuneStationActivity> tune = Robolectric.buildActivity(TuneStationActivity.class).setup();
        await(() -> viewsOf(tune.get().findViewById(R.id.container), EnumValueSelectorView.class).size() == 3);
        RadioGroup mood = viewsOf(tune.get().findViewById(R.id.container), RadioGroup.class).get(0);
        assertEquals("all", ((RadioButton) mood.getChildAt(mood.getCheckedRadioButtonId())).getText().toString());
        mood.check(2);
        tune.pause();
        await(() -> server.reports.stream().anyMatch(report -> report.path.endsWith("/station/genre:rock/settings2")
                && report.body.contains("calm")));
    }

    @Test
    public void thePersonalStationRowPlaysTheListenersStation() throws Exception {
        signIn();
        component.playback.stationSource().refresh();
        await(() -> component.playback.stationSource().observe().toBlocking().first().getValue().status == UserStationInfo.Status.PS_READY);
        StationDescriptor personal = component.playback.stationSource().observe().toBlocking().first().getValue().personalStation;

        Host host = Robolectric.setupActivity(Host.class);
        PersonalStationRowView row = new PersonalStationRowView(host);
        host.setContentView(row);
        row.station = personal;
        row.findViewById(2131427660).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> TypeTag.parse("user:1002").equals(playing().id()));
        assertStarted(shadowOf(host).getNextStartedActivity(), PlayerActivity.class);
    }

    @Test
    public void thePlayerButtonShowsOnlyWhileThePlayingStationIsOffTheBoard() throws Exception {
        StationDescriptor rock = station("genre:rock");
        StationDescriptor jazz = station("genre:jazz");
        Host host = Robolectric.setupActivity(Host.class);
        PlayerButtonView button = new PlayerButtonView(host, null);
        host.setContentView(button);
        button.setVisibleStations(java.util.Collections.singletonList(new unnamed.StationAppearance(rock)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!button.isEnabled() || button.getVisibility() != View.VISIBLE);

        component.settings.changeStation(jazz, "test");
        await(() -> button.isEnabled() && button.getVisibility() == View.VISIBLE);
        button.setVisibleStations(java.util.Collections.singletonList(new unnamed.StationAppearance(jazz)));
        await(() -> !button.isEnabled());
    }

    @Test
    public void withTheApiUnreachableTheBoardShowsTheConnectivityScreen() throws Exception {
        server.stop();
        StationsBoardActivity board = Robolectric.setupActivity(StationsBoardActivity.class);
        // The board's request fails after its retries (1, 4 and 6 s apart).
        for (int i = 0; i < 200 && !(board.getSupportFragmentManager().findFragmentById(R.id.follow_container) instanceof ConnectivityFragment); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(board.findViewById(R.id.image).isShown() && board.findViewById(R.id.image).getHeight() > 0);
        assertTrue(viewsOf(board.findViewById(R.id.follow_container), TextView.class).stream()
                .anyMatch(text -> text.isShown() && board.getString(R.string.network_error).contentEquals(text.getText())));
    }

    @Test
    @Config(qualifiers = "sw720dp-xlarge")
    public void onATabletTheBoardIsAListAndTheDrawerOpensTheTypes() throws Exception {
        signIn();
        StationsBoardActivity board = Robolectric.setupActivity(StationsBoardActivity.class);
        android.support.v7.widget.RecyclerView list = board.findViewById(R.id.concrete_stations_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        ListView types = board.findViewById(2131427774);
        await(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        types.performItemClick(types.getChildAt(1), 1, 1);
        await(() -> titles(board.getWindow().getDecorView()).size() == 2);
    }
}
