package ru.yandex.radio.ui;

import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.yandex.strannik.api.Passport;
import com.yandex.strannik.api.PassportApi;
import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.DebugFlags;

import passport.PassportBackend;
import radioapi.RadioApiServer;
import standin.PaymentBackend;
import unnamed.App;
import unnamed.AppComponent2;
import unnamed.AuthData;
import unnamed.BillingExperiment;
import unnamed.Experiment;
import unnamed.ExperimentManager;
import unnamed.PassportManager;

/** The screens' tests run the app's own component against the radio API and the unpaid payment backend stand-ins. */
public class ScreensFixture extends ExternalResource {
    public RadioApiServer radio;
    public PaymentBackend payment;
    public AppComponent2 component;
    private PassportBackend passportBackend;

    @Override
    protected void before() throws Throwable {
        // A device always has an id; Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        radio = RadioApiServer.start(RadioApiServer.defaultDataFile(), 0);
        payment = PaymentBackend.start();
        System.setProperty("radio.api.url", radio.baseUrl());
        System.setProperty("payment.api.url", payment.apiUrl());
        System.setProperty("radio.storage.scheme", "http");
        System.setProperty("radio.storage.secret", radio.secret());
        // The audio device: every source plays for two seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        component = App.getInstance().getComponent();
        // As RotorApp does at start: the billing experiment is known before the experiments load.
        ExperimentManager experiments = component.experimentManager;
        if (!experiments.experimentsByClass.containsKey(BillingExperiment.class)) {
            Experiment billing = new BillingExperiment();
            synchronized (experiments.lock) {
                experiments.experimentsByClass.put(BillingExperiment.class, billing);
                experiments.experimentsByName.put(billing.name, billing);
                billing.manager = experiments;
            }
            experiments.start();
        }
    }

    @Override
    protected void after() {
        // Butterknife's click debounce re-enables clicks for every later test on a main-looper post.
        ShadowLooper.idleMainLooper();
        System.clearProperty("radio.api.url");
        System.clearProperty("payment.api.url");
        System.clearProperty("radio.storage.scheme");
        System.clearProperty("radio.storage.secret");
        payment.close();
        radio.stop();
        if (passportBackend != null) {
            passportBackend.stop();
        }
    }

    /** Starts the sign-in library on its backend stand-in, as the app does, and hands it to the app's PassportManager. */
    public PassportApi passport() throws Exception {
        passportBackend = new PassportBackend().start();
        DebugFlags.isTesting = true;
        AuthRequest.Builder properties = (AuthRequest.Builder) Passport.createPassportPropertiesBuilder();
        properties.addCredentials(Passport.PASSPORT_ENVIRONMENT_PRODUCTION, Passport.createPassportCredentials("radio-id", "radio-secret"));
        properties.setBackendHost(passportBackend.url());
        Passport.initializePassport(RuntimeEnvironment.getApplication(), properties.build());
        PassportApi api = Passport.createPassportApi(RuntimeEnvironment.getApplication());
        PassportManager.init(RuntimeEnvironment.getApplication(), api);
        return api;
    }

    /** Signs the listener of the stand-in's data file in; the app's first account request (of no token) may turn it away. */
    public void signIn() throws InterruptedException {
        for (int i = 0; i < 400 && !component.repository.getUser().hasAuthData(); i++) {
            if (i % 20 == 0) {
                component.repository.setAuthData(new AuthData(1001, "token-listener"));
            }
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(component.repository.getUser().hasAuthData());
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        }
    }
}
