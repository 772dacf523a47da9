package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.RadioApiFixture.await;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each user gets the experiment values the server gives that user, registered as RotorApp registers them. */
@RunWith(RobolectricTestRunner.class)
public class ExperimentsTest {

    static final class Billing extends Experiment {
        Billing() {
            super("billing", "default");
        }
    }

    private final RadioApiFixture radio = new RadioApiFixture();

    public ExperimentsTest() throws Exception {
    }

    @After
    public void stopServer() {
        radio.server.stop();
    }

    @Test
    public void valuesFollowTheUser() throws Exception {
        AuthSource auth = radio.authSource();
        SkipsStore skips = new SkipsStore(radio.tokenUpdater, radio.config, () -> null);
        ExperimentManager manager = new ExperimentManager(radio.context, new ExperimentsFetcher(new StationSession(radio.api, skips)), auth);
        Experiment billing = new Billing();
        synchronized (manager.lock) {
            manager.experimentsByClass.put(Billing.class, billing);
            manager.experimentsByName.put(billing.name, billing);
            billing.manager = manager;
        }
        manager.start();
        assertEquals("default", manager.getExperiment(Billing.class).getValue());

        auth.setAuthData(new AuthData(1001, "token-listener"));
        await(() -> "trial".equals(billing.getValue()));
        auth.setAuthData(new AuthData(1002, "token-plus"));
        await(() -> "off".equals(billing.getValue()));
    }
}
