package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.strannik.api.Passport;
import com.yandex.strannik.api.PassportAccount;
import com.yandex.strannik.api.PassportApi;
import com.yandex.strannik.api.UserCredentials;
import com.yandex.strannik.api.internal.PassportInternalApi;
import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.PassportLoginResultImpl;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.ui.AutoLoginActivity;
import com.yandex.strannik.internal.ui.router.RouterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import passport.PassportBackend;
import radioapi.RadioApiServer;
import ru.yandex.radio.ui.restrictions.NoServiceActivity;

/**
 * The app's side of sign-in: the start gate (StartupPresenter over LoginController and
 * PassportManager) against the sign-in and radio API stand-ins, the radio API taking the tokens
 * the sign-in stand-in issues.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGateTest {

    private PassportBackend passport;
    private RadioApiServer radio;
    private Application app;
    private PassportApi api;
    private AuthSource auth;
    private final List<Intent> started = new CopyOnWriteArrayList<>();
    private final List<String> outcomes = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        passport = new PassportBackend().start();
        radio = RadioApiServer.start(RadioApiServer.defaultDataFile(), 0).acceptTokensOf(passport::loginOf);
        System.setProperty("radio.api.url", radio.baseUrl());
        System.setProperty("passport.backend.url", passport.url());
        app = RuntimeEnvironment.getApplication();
        // The sign-in process's start, then the main process's client, as RotorApp does in each.
        Passport.initializePassport(app, Passport.createPassportPropertiesBuilder()
                .addCredentials(PassportManager.environment, Passport.createPassportCredentials("radio-id", "radio-secret")).build());
        api = PassportManager.init(app, Passport.createPassportApi(app)).api;
        auth = new AppComponentsBuilder().create(app).repository;
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
        System.clearProperty("passport.backend.url");
        passport.stop();
        radio.stop();
    }

    private void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out; started " + started + ", outcomes " + outcomes + ", sign-in saw " + passport.requests);
    }

    private PassportAccount keptAccount(String login, String password) throws Exception {
        return ((PassportInternalApi) api).authorizeByUserCredentials(new UserCredentials(Environment.PRODUCTION, login, password));
    }

    /** The gate as WelcomeActivity sets it up: its screens are the intents it asks to start. */
    private StartupPresenter gate() {
        StartupPresenter gate = new StartupPresenter(app, auth, null);
        gate.listener = new StartupPresenter.Listener() {
            @Override
            public void onClose() {
                outcomes.add("closed");
            }

            @Override
            public void onServiceAvailable() {
                outcomes.add("service");
            }

            @Override
            public void startIntent(Intent intent) {
                started.add(intent);
            }

            @Override
            public void startIntentForResult(Intent intent) {
                started.add(intent);
            }
        };
        return gate;
    }

    private void assertLoginWall(int count) throws Exception {
        await(() -> started.size() == count);
        assertEquals(RouterActivity.class.getName(), started.get(count - 1).getComponent().getClassName());
    }

    /** What the router hands back once the user has signed in as this account. */
    private static Intent routerResult(long uid) {
        return new Intent().putExtras(PassportLoginResultImpl.of(Uid.fromEnvironment(Environment.PRODUCTION, uid)).toBundle());
    }

    private void assertSignedIn(long uid, String login) throws Exception {
        await(() -> outcomes.contains("service"));
        User user = auth.getUser();
        assertEquals(uid, user.getAuthData().uid);
        assertEquals(api.getToken(api.getCurrentAccount().getUid()).getValue(), user.getAuthData().token);
        assertEquals(login, user.getRadioAccount().login);
    }

    @Test
    public void withoutAnAccountTheGateOpensTheLoginRouter() throws Exception {
        gate();

        assertLoginWall(1);
        assertFalse(auth.getUser().hasAuthData());
    }

    @Test
    public void loginFromTheGateReachesTheAppsUserAndItsRadioAccount() throws Exception {
        StartupPresenter gate = gate();
        assertLoginWall(1);

        long uid = keptAccount("radio.user", "secret1").getUid().getValue();
        gate.authController.onActivityResult(Activity.RESULT_OK, routerResult(uid), false);

        assertSignedIn(4001, "radio.user");
        // The board starts once, not again for the gate's first look at the user.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(Collections.singletonList("service"), outcomes);
    }

    /** With a kept account the gate shows who is signed in, and goes on once that screen closes. */
    private void autoLoginWithTheKeptAccount(String login, String password) throws Exception {
        keptAccount(login, password);
        StartupPresenter gate = gate();
        await(() -> started.size() == 1);
        assertEquals(AutoLoginActivity.class.getName(), started.get(0).getComponent().getClassName());
        AutoLoginActivity shown = Robolectric.buildActivity(AutoLoginActivity.class, started.get(0)).setup().get();
        await(shown::isFinishing);
        gate.authController.onActivityResult(shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent(), true);
    }

    private void signInWithTheKeptAccount() throws Exception {
        autoLoginWithTheKeptAccount("radio.user", "secret1");
        assertSignedIn(4001, "radio.user");
    }

    @Test
    public void anAccountWithoutTheServiceGetsTheNoServiceScreen() throws Exception {
        autoLoginWithTheKeptAccount("second.user", "secret2");

        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(NoServiceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(outcomes.contains("service"));
    }

    @Test
    public void withAKeptAccountTheGateSignsInAndGoesOn() throws Exception {
        signInWithTheKeptAccount();

        assertEquals(1, started.size());
    }

    @Test
    public void logoutSignsTheBoundAccountOutAndTheUserClears() throws Exception {
        signInWithTheKeptAccount();
        String token = auth.getUser().getAuthData().token;

        PassportManager.getInstance().logout().await();

        assertNull(api.getCurrentAccount());
        assertFalse(token.equals(api.getToken(Uid.fromEnvironment(Environment.PRODUCTION, 4001)).getValue()));
        // The profile then clears the app's user.
        auth.setAuthData(null);
        await(() -> !auth.getUser().hasAuthData());
    }

    // ---- the rules the gate rests on

    @Test
    public void cancellingTheLoginClosesTheGateAndAFailedOneAsksAgain() throws Exception {
        StartupPresenter gate = gate();
        assertLoginWall(1);

        // A uid the library holds no account for: its token can't be had.
        gate.authController.onActivityResult(Activity.RESULT_OK, routerResult(4002), false);
        assertLoginWall(2);

        gate.authController.onActivityResult(Activity.RESULT_CANCELED, null, false);
        await(() -> outcomes.contains("closed"));
        assertEquals(2, started.size());
    }

    @Test
    public void theAutoLoginsAccountSurvivesTheGatesRecreation() throws Exception {
        keptAccount("radio.user", "secret1");
        StartupPresenter gate = gate();
        await(() -> started.size() == 1);
        Bundle state = new Bundle();
        gate.authController.saveState(state);
        gate.authController.cancelLogin();

        LoginController recreated = new LoginController(app, auth, state);
        recreated.onActivityResult(Activity.RESULT_OK, null, true);

        await(() -> auth.getUser().hasAuthData() && auth.getUser().getRadioAccount().login.equals("radio.user"));
        assertEquals(4001, auth.getUser().getAuthData().uid);
    }
}
