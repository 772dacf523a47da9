package com.yandex.strannik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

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
