package ru.yandex.radio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.yandex.strannik.api.PassportUid;
import com.yandex.strannik.api.UserCredentials;
import com.yandex.strannik.api.internal.PassportInternalApi;
import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.di.DaggerWrapper;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.ui.AutoLoginActivity;
import com.yandex.strannik.internal.ui.router.RouterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import passport.PassportBackend;
import radioapi.RadioApiServer;
import ru.yandex.radio.auth.ReloginActivity;
import ru.yandex.radio.sdk.model.user.RadioAccount;
import ru.yandex.radio.ui.board.StationsBoardActivity;
import unnamed.AppComponent2;
import unnamed.AuthData;
import unnamed.AuthSource;
import unnamed.BillingExperiment;
import unnamed.PassportManager;
import unnamed.RadioCrashHandler;

/**
 * The program's start as Android runs it (RotorApp in the main process and in the sign-in
 * process), and the accounts-changed broadcast reaching the app's user, against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class RotorAppTest {

    private PassportBackend passport;
    private RadioApiServer radio;
    private RotorApp app;

    @Before
    public void setUp() throws Exception {
        passport = new PassportBackend().start();
        radio = RadioApiServer.start(RadioApiServer.defaultDataFile(), 0).acceptTokensOf(passport::loginOf);
        System.setProperty("radio.api.url", radio.baseUrl());
        System.setProperty("passport.backend.url", passport.url());
        app = (RotorApp) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
        System.clearProperty("passport.backend.url");
        passport.stop();
        radio.stop();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void startSetsUpTheMainProcessAndTheSignInProcessStartsTheLibrary() {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof RadioCrashHandler);
        PassportManager signIn = PassportManager.getInstance();
        AppComponent2 component = app.getComponent();
        assertSame(component, app.getComponent());
        assertNotNull(component.experimentManager.experimentsByClass.get(BillingExperiment.class));

        SignInProcess.start(app);

        assertNotNull(DaggerWrapper.getComponent());
        assertSame(component, app.getComponent());
        assertSame(signIn, PassportManager.getInstance());
    }

    @Test
    public void removingTheUsersAccountFromTheDeviceSignsTheAppOut() throws Exception {
        SignInProcess.start(app);
        PassportInternalApi api = (PassportInternalApi) PassportManager.getInstance().api;
        PassportUid uid = api.authorizeByUserCredentials(new UserCredentials(Environment.PRODUCTION, "radio.user", "secret1")).getUid();
        PassportUid other = api.authorizeByUserCredentials(new UserCredentials(Environment.PRODUCTION, "second.user", "secret2")).getUid();
        AuthSource auth = signIn(api, uid);

        // Another account going keeps the user; its own going signs it out.
        removeInTheSettings(other);
        assertEquals(4001, auth.getUser().getAuthData().uid);
        removeInTheSettings(uid);

        await(() -> !auth.getUser().hasAuthData());
        assertFalse(PassportManager.getInstance().hasAccount(4001));
    }

    /** The app's user for the account, as the gate sets it after a sign-in. */
    private AuthSource signIn(PassportInternalApi api, PassportUid uid) throws Exception {
        AuthSource auth = app.getComponent().repository;
        // The start's request of the account (of no token) ends first: one of another token made
        // while it is on its way is turned away, and it would land after it.
        await(() -> auth.getUser().getRadioAccount() != RadioAccount.NONE);
        auth.setAuthData(new AuthData(uid.getValue(), api.getToken(uid).getValue()));
        await(() -> auth.getUser().hasAuthData());
        // The account requests still on their way end first: while one is pending, a request of
        // another token (the sign-out's) is turned away.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return auth;
    }

    @Test
    public void aTokenTheBackendRevokedIsRenewedThroughTheRelogin() throws Exception {
        SignInProcess.start(app);
        PassportInternalApi api = (PassportInternalApi) PassportManager.getInstance().api;
        PassportUid uid = api.authorizeByUserCredentials(new UserCredentials(Environment.PRODUCTION, "radio.user", "secret1")).getUid();
        AuthSource auth = signIn(api, uid);
        String revoked = auth.getUser().getAuthData().token;
        passport.revoke(revoked);

        // A screen asks for the user anew, as the board does: the radio API refuses the token.
        auth.observeUser();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent relogin = shadowOf(app).getNextStartedActivity();
        assertEquals(ReloginActivity.class.getName(), relogin.getComponent().getClassName());
        Robolectric.buildActivity(ReloginActivity.class, relogin).setup();

        await(() -> !revoked.equals(auth.getUser().getAuthData().token));
        assertEquals("radio.user", passport.loginOf(auth.getUser().getAuthData().token));
    }

    /** As Android's account settings remove an account: it leaves the AccountManager, which tells of the change. */
    private void removeInTheSettings(PassportUid uid) throws Exception {
        AppComponent library = DaggerWrapper.getComponent();
        Account account = library.getAccountsStorage().migrateAndGetAccounts().getAccountByUid(Uid.fromPassportUid(uid)).getAccount();
        // The library hears it on its own thread and announces the account's removal to the app.
        List<String> removed = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                removed.add(intent.getStringExtra("com.yandex.strannik.client.ACCOUNT_NAME"));
            }
        }, new IntentFilter("com.yandex.strannik.client.ACCOUNT_REMOVED"));
        AccountManager.get(app).removeAccountExplicitly(account);
        app.sendBroadcast(new Intent(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION));
        await(() -> removed.contains(account.name));
    }

    @Test
    public void theLauncherWithoutAnAccountOpensTheLoginRouter() throws Exception {
        SignInProcess.start(app);

        WelcomeActivity gate = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        await(() -> shadowOf(gate).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(gate).getNextStartedActivityForResult();
        assertEquals(RouterActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1, next.requestCode);
        assertFalse(gate.isFinishing());
    }

    @Test
    public void theLauncherWithAKeptAccountShowsItAndGoesOnToTheBoard() throws Exception {
        SignInProcess.start(app);
        ((PassportInternalApi) PassportManager.getInstance().api).authorizeByUserCredentials(new UserCredentials(Environment.PRODUCTION, "radio.user", "secret1"));
        WelcomeActivity gate = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        await(() -> shadowOf(gate).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult shown = shadowOf(gate).getNextStartedActivityForResult();
        assertEquals(AutoLoginActivity.class.getName(), shown.intent.getComponent().getClassName());
        AutoLoginActivity screen = Robolectric.buildActivity(AutoLoginActivity.class, shown.intent).setup().get();
        await(screen::isFinishing);

        shadowOf(gate).receiveResult(shown.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        await(gate::isFinishing);
        assertEquals(StationsBoardActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4001, app.getComponent().repository.getUser().getAuthData().uid);
    }
}
