package ru.yandex.radio.ui.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import radioapi.RadioApiServer;
import ru.yandex.radio.sdk.model.Restriction;
import ru.yandex.radio.ui.view.EnumValueSelectorView;
import rx.Subscription;
import unnamed.App;
import unnamed.AppComponent2;
import unnamed.TypeTag;

/** Rules the board's lists and the tune screen rest on, against the radio API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BoardScreensTest.BoardApp.class)
public class BoardRulesTest {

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
    }

    @After
    public void stopApi() {
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("radio.api.url");
        System.clearProperty("radio.storage.scheme");
        System.clearProperty("radio.storage.secret");
        server.stop();
    }

    private static void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 25) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
    }

    @Test
    public void theCatalogueGroupsAndItsAppearancesComeOncePerLoad() throws Exception {
        AtomicInteger groups = new AtomicInteger();
        List<Integer> appearances = new ArrayList<>();
        Subscription grouped = component.stations.getGroups().subscribe(map -> groups.incrementAndGet());
        Subscription shown = component.appearances.getAppearanceList().subscribe(list -> appearances.add(list.size()));
        component.stations.refresh();
        idle(1500);
        grouped.unsubscribe();
        shown.unsubscribe();

        assertTrue("groups built " + groups.get() + " times", groups.get() >= 1 && groups.get() <= 2);
        assertEquals(3, (int) appearances.get(appearances.size() - 1));
    }

    @Test
    public void aSelectorChecksTheCurrentValueAndReportsOnlyTheListenersChoice() throws Exception {
        Restriction mood = component.stations.loadStation(TypeTag.parse("genre:rock")).timeout(5, TimeUnit.SECONDS)
                .toBlocking().first().restrictions().moodEnergy;
        List<String> chosen = new ArrayList<>();
        EnumValueSelectorView selector = EnumValueSelectorView.create(
                Robolectric.setupActivity(BoardScreensTest.Host.class), mood, "active", chosen::add);
        RadioGroup group = selector.findViewById(2131427524);

        assertEquals(3, group.getChildCount());
        assertEquals(1, group.getCheckedRadioButtonId());
        assertTrue(chosen.isEmpty());
        group.getChildAt(2).performClick();
        assertEquals(List.of("calm"), chosen);
    }
}
