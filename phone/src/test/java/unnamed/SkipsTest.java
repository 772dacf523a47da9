package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.RadioApiFixture.await;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import ru.yandex.radio.sdk.model.SkipsInfo;

/** Skips per hour from the account, each one coming back an hour later in server time. */
@RunWith(RobolectricTestRunner.class)
public class SkipsTest {

    private final RadioApiFixture radio = new RadioApiFixture();

    public SkipsTest() throws Exception {
    }

    @After
    public void stopServer() {
        radio.server.stop();
    }

    private SkipsStore skipsFor(long uid, String token) throws InterruptedException {
        radio.signIn(uid, token);
        SkipsStore skips = new SkipsStore(radio.tokenUpdater, radio.config, () -> null);
        await(() -> skips.serverTime != null);
        return skips;
    }

    @Test
    public void skipsRunOutAndComeBackAfterAnHour() throws Exception {
        SkipsStore skips = skipsFor(1001, "token-listener");
        assertEquals(3, skips.getMaxSkips());
        assertTrue(skips.trySkip());
        radio.now.addAndGet(TimeUnit.MINUTES.toMillis(30));
        assertTrue(skips.trySkip());
        assertTrue(skips.trySkip());
        assertFalse(skips.trySkip());
        assertEquals(0, skips.getSkipsLeft());

        radio.now.addAndGet(TimeUnit.MINUTES.toMillis(31));
        assertEquals(1, skips.getSkipsLeft());
        radio.now.addAndGet(TimeUnit.MINUTES.toMillis(30));
        assertEquals(3, skips.getSkipsLeft());
    }

    @Test
    public void aPlayingStationGetsItsSkipsBackAnHourLater() throws Exception {
        SkipControllerImpl controller = new SkipControllerImpl(radio.config, skipsFor(1001, "token-listener"));
        List<SkipsInfo> events = new CopyOnWriteArrayList<>();
        controller.skipsEvents().subscribe(events::add);
        controller.start();
        for (int i = 0; i < 3; i++) {
            assertTrue(controller.trySkip());
        }
        await(() -> !events.isEmpty() && events.get(events.size() - 1).remaining == 0);

        radio.now.addAndGet(TimeUnit.MINUTES.toMillis(61));
        ShadowLooper.idleMainLooper(61, TimeUnit.MINUTES);
        await(() -> events.get(events.size() - 1).remaining == 3);
    }

    @Test
    public void theSkipsPermissionMakesThemUnlimited() throws Exception {
        SkipsStore skips = skipsFor(1003, "token-skips");
        for (int i = 0; i < 10; i++) {
            assertTrue(skips.trySkip());
        }
        assertTrue(skips.isUnlimited());
    }
}
