package ru.yandex.radio.ui.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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
import unnamed.App;
import unnamed.AppComponent2;
import unnamed.AppComponentsBuilder;
import unnamed.FatStationDescriptor;
import unnamed.StationListener;
import unnamed.BillingExperiment;
import unnamed.Experiment;
import unnamed.OnceTracker;
import unnamed.CurrentStation;
import unnamed.Station;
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
                synchronized (component.mediaHub.lock) {
                    component.mediaHub.experimentsByClass.put(BillingExperiment.class, experiment);
                    component.mediaHub.experimentsByName.put(experiment.name, experiment);
                    experiment.manager = component.mediaHub;
                }
                component.mediaHub.start();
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
        server = RadioApiServer.start(RadioApiServer.defaultDataFile(), 0);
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
}
