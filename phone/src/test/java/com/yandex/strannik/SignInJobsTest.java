package com.yandex.strannik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;

import com.yandex.strannik.api.Passport;
import com.yandex.strannik.api.PassportAccount;
import com.yandex.strannik.api.PassportApi;
import com.yandex.strannik.api.PassportFilter;
import com.yandex.strannik.api.PassportToken;
import com.yandex.strannik.api.UserCredentials;
import com.yandex.strannik.api.exception.PassportRuntimeUnknownException;
import com.yandex.strannik.api.internal.PassportInternalApi;
import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.core.sync.SyncService;
import com.yandex.strannik.internal.di.DaggerWrapper;
import com.yandex.strannik.internal.push.PushPayload;
import com.yandex.strannik.internal.ui.suspicious.SuspiciousEnterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import passport.PassportBackend;

/** The sign-in jobs through the library's API, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    private PassportBackend backend;
    private Context context;
    private PassportApi api;

    @Before
    public void setUp() throws Exception {
        backend = new PassportBackend().start();
        context = RuntimeEnvironment.getApplication();
        startLibrary();
    }

    /** What the app does at start: initialize the library with its credentials and backend host. */
    private void startLibrary() {
        AuthRequest.Builder properties = (AuthRequest.Builder) Passport.createPassportPropertiesBuilder();
        properties.addCredentials(Passport.PASSPORT_ENVIRONMENT_PRODUCTION, Passport.createPassportCredentials("radio-id", "radio-secret"));
        properties.setBackendHost(backend.url());
        Passport.initializePassport(context, properties.build());
        api = Passport.createPassportApi(context);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private PassportAccount login(String login, String password) throws Exception {
        return ((PassportInternalApi) api).authorizeByUserCredentials(new UserCredentials(Environment.PRODUCTION, login, password));
    }

    @Test
    public void loginByPasswordReachesUidAndToken() throws Exception {
        PassportAccount account = login("radio.user", "secret1");

        assertEquals(4001L, account.getUid().getValue());
        PassportToken token = api.getToken(account.getUid());
        assertTrue(token.getValue(), token.getValue().startsWith("c4001-"));
    }

    /** The subscription details page opens through a session track issued for the account's master token. */
    @Test
    public void authorizationUrlCarriesASessionTrack() throws Exception {
        PassportAccount account = login("radio.user", "secret1");

        String url = api.getAuthorizationUrl(account.getUid(), "https://radio.example/services", "ru", null);
        assertTrue(url, url.contains("auth/session?track_id="));
    }

    @Test
    public void accountsStayInAccountManagerAcrossRestart() throws Exception {
        login("radio.user", "secret1");

        Account[] stored = AccountManager.get(context).getAccountsByType(context.getString(R.string.passport_account_type));
        assertEquals(1, stored.length);
        startLibrary();
        List<PassportAccount> accounts = api.getAccounts(Passport.createPassportFilterBuilder().setPrimaryEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION).build());
        assertEquals(1, accounts.size());
        assertEquals(4001L, accounts.get(0).getUid().getValue());
    }

    @Test
    public void logoutClearsTheCurrentAccountAndItsToken() throws Exception {
        PassportAccount account = login("radio.user", "secret1");
        api.setCurrentAccount(account.getUid());
        String kept = api.getToken(account.getUid()).getValue();

        api.logout(account.getUid());

        assertNull(api.getCurrentAccount());
        assertNotEquals(kept, api.getToken(account.getUid()).getValue());
    }

    @Test
    public void autoLoginPicksTheKeptAccount() throws Exception {
        login("radio.user", "secret1");

        PassportAccount account = api.tryAutoLogin(Passport.createPassportAutoLoginPropertiesBuilder()
                .setFilter(Passport.createPassportFilterBuilder().setPrimaryEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION).build())
                .build());

        assertEquals(4001L, account.getUid().getValue());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        try {
            login("radio.user", "wrong");
            fail("signed in with a wrong password");
        } catch (PassportRuntimeUnknownException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("ExpiredTokenException: invalid_grant"));
        }
        assertEquals(0, AccountManager.get(context).getAccountsByType(context.getString(R.string.passport_account_type)).length);
    }

    @Test
    public void unknownLoginIsRefused() throws Exception {
        try {
            login("nobody", "secret1");
            fail("signed in with an unknown login");
        } catch (PassportRuntimeUnknownException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("ExpiredTokenException: invalid_grant"));
        }
    }

    /** Android's periodic sync of the account, as the system runs the library's sync adapter. */
    @Test
    public void theSystemsSyncRefreshesTheAccount() throws Exception {
        login("radio.user", "secret1");
        Account account = AccountManager.get(context).getAccountsByType(context.getString(R.string.passport_account_type))[0];
        int requests = backend.requests.size();
        IBinder adapter = Robolectric.setupService(SyncService.class).onBind(new Intent("android.content.SyncAdapter"));
        BlockingQueue<SyncResult> finished = new LinkedBlockingQueue<>();
        Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        // The adapter takes syncs from the system's sync manager only.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);

        ISyncAdapter.Stub.asInterface(adapter).startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                finished.add(result);
            }
        }, DaggerWrapper.getComponent().getSyncScheduler().authority, account, extras);

        assertFalse(finished.poll(15, TimeUnit.SECONDS).hasError());
        assertTrue(backend.requests.subList(requests, backend.requests.size()).stream().anyMatch(r -> r.endsWith("/1/bundle/account/short_info/")));
    }

    /** A push about a sign-in elsewhere, handed to the library's provider as the app's push service hands it. */
    @Test
    public void aSuspiciousSignInPushWarnsTheUser() throws Exception {
        PassportAccount account = login("radio.user", "secret1");
        Bundle push = new Bundle();
        push.putString("uid", String.valueOf(account.getUid().getValue()));
        push.putString("event", "security");
        push.putString("push_id", "push1");
        push.putString("timestamp", "1700000000000");
        push.putString("application_name", "Browser");
        push.putString("ip", "192.0.2.7");
        Bundle args = new Bundle();
        args.putString("push-type", "passport");
        args.putBundle("push-message", push);

        Bundle answer = context.getContentResolver().call(Uri.parse("content://com.yandex.strannik.internal.provider." + context.getPackageName()),
                "OnPushMessageReceived", null, args);

        assertFalse(answer.containsKey("exception"));
        // With the app in the foreground the warning opens at once.
        Intent warning = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(SuspiciousEnterActivity.class.getName(), warning.getComponent().getClassName());
        assertEquals("192.0.2.7", ((PushPayload) warning.getParcelableExtra("push_payload")).ip);
    }

    @Test
    public void tokenIsKeptAcrossRestart() throws Exception {
        PassportAccount account = login("radio.user", "secret1");
        String token = api.getToken(account.getUid()).getValue();
        int requests = backend.requests.size();

        startLibrary();

        assertEquals(token, api.getToken(account.getUid()).getValue());
        assertEquals(requests, backend.requests.size());
    }
}
