package com.yandex.strannik.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.yandex.strannik.R;
import com.yandex.strannik.api.Passport;
import com.yandex.strannik.api.PassportAccount;
import com.yandex.strannik.api.PassportApi;
import com.yandex.strannik.api.PassportFilter;
import com.yandex.strannik.api.PassportLoginProperties;
import com.yandex.strannik.api.PassportUid;
import com.yandex.strannik.api.UserCredentials;
import com.yandex.strannik.api.exception.PassportAccountNotAuthorizedException;
import com.yandex.strannik.api.internal.PassportInternalApi;
import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.AutoLoginProperties;
import com.yandex.strannik.internal.DebugFlags;
import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.ui.autologin.AutoLoginRetryActivity;
import com.yandex.strannik.internal.ui.domik.DomikActivity;
import com.yandex.strannik.internal.ui.domik.password.PasswordFragment;
import com.yandex.strannik.internal.ui.domik.selector.AccountSelectorActivity;
import com.yandex.strannik.internal.ui.router.RouterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import passport.PassportBackend;

/** The sign-in screens as a user reaches them, from the router, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInScreensTest {

    private PassportBackend backend;
    private Context context;
    private PassportApi api;

    @Before
    public void setUp() throws Exception {
        backend = new PassportBackend().start();
        context = RuntimeEnvironment.getApplication();
        DebugFlags.isTesting = true;
        AuthRequest.Builder properties = (AuthRequest.Builder) Passport.createPassportPropertiesBuilder();
        properties.addCredentials(Passport.PASSPORT_ENVIRONMENT_PRODUCTION, Passport.createPassportCredentials("radio-id", "radio-secret"));
        properties.setBackendHost(backend.url());
        Passport.initializePassport(context, properties.build());
        api = Passport.createPassportApi(context);
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
        backend.stop();
    }

    /** Runs the main looper until the condition holds; the library's requests run on other threads. */
    private void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out; the backend saw " + backend.requests);
    }

    private static PassportFilter production() {
        return Passport.createPassportFilterBuilder().setPrimaryEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION).build();
    }

    private PassportAccount login(String login, String password) throws Exception {
        return ((PassportInternalApi) api).authorizeByUserCredentials(new UserCredentials(Environment.PRODUCTION, login, password));
    }

    /** The router for these properties, once it has opened its next screen. */
    private RouterActivity route(PassportLoginProperties properties) throws Exception {
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, api.createLoginIntent(context, properties)).setup().get();
        await(() -> shadowOf(router).peekNextStartedActivityForResult() != null);
        return router;
    }

    private RouterActivity route() throws Exception {
        return route(Passport.createPassportLoginPropertiesBuilder().setFilter(production()).build());
    }

    /** Starts the screen the router opened and hands its result back to the router once it ends. */
    private <T extends Activity> T open(RouterActivity router, Class<T> screen) {
        Intent next = shadowOf(router).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void returnResult(RouterActivity router, Activity screen) {
        Intent next = new Intent(router, screen.getClass());
        shadowOf(router).receiveResult(next, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static Fragment step(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void type(FragmentActivity activity, int field, String text) {
        ((EditText) step(activity).getView().findViewById(field)).setText(text);
        step(activity).getView().findViewById(R.id.button_next).performClick();
    }

    private void enterLogin(DomikActivity domik, String login) throws Exception {
        await(() -> step(domik) != null && step(domik).getView() != null);
        type(domik, R.id.edit_login, login);
        await(() -> step(domik) instanceof PasswordFragment && step(domik).getView() != null);
    }

    private static String shown(View view) {
        return ((TextView) view).getText().toString();
    }

    /** What the caller gets: the uid in the login result, for which the library then has a token. */
    private void assertSignedIn(RouterActivity router, long uid) throws Exception {
        assertTrue(router.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(router).getResultCode());
        PassportUid signedIn = Passport.createPassportLoginResult(shadowOf(router).getResultIntent()).getUid();
        assertEquals(uid, signedIn.getValue());
        String token = api.getToken(signedIn).getValue();
        assertTrue(token, token.startsWith("c" + uid + "-"));
        assertEquals(token, shadowOf(router).getResultIntent().getStringExtra(AccountManager.KEY_AUTHTOKEN));
    }

    @Test
    public void loginByLoginAndPasswordThroughTheWizard() throws Exception {
        RouterActivity router = route();
        DomikActivity domik = open(router, DomikActivity.class);

        enterLogin(domik, "radio.user");
        type(domik, R.id.edit_password, "secret1");
        await(domik::isFinishing);
        returnResult(router, domik);

        assertSignedIn(router, 4001);
    }

    @Test
    public void wrongPasswordShowsItsErrorOnThePasswordStep() throws Exception {
        DomikActivity domik = open(route(), DomikActivity.class);
        enterLogin(domik, "radio.user");

        type(domik, R.id.edit_password, "wrong");
        View error = step(domik).getView().findViewById(R.id.text_error);
        await(() -> error.getVisibility() == View.VISIBLE);

        assertEquals(context.getString(R.string.passport_login_incorrect_password), shown(error));
        assertTrue(step(domik) instanceof PasswordFragment);
        assertTrue(!domik.isFinishing());
    }

    @Test
    public void accountSelectorPicksAnExistingAccount() throws Exception {
        login("radio.user", "secret1");
        RouterActivity router = route();
        AccountSelectorActivity selector = open(router, AccountSelectorActivity.class);
        ViewGroup rows = selector.findViewById(R.id.layout_accounts);
        await(() -> rows.getChildCount() == 1);

        rows.getChildAt(0).performClick();
        await(selector::isFinishing);
        returnResult(router, selector);

        assertSignedIn(router, 4001);
    }

    @Test
    public void autoLoginWithOneAccountShowsWhoIsLoggedIn() throws Exception {
        login("radio.user", "secret1");
        PassportAccount account = api.tryAutoLogin(Passport.createPassportAutoLoginPropertiesBuilder().setFilter(production()).build());

        Intent intent = api.createAutoLoginIntent(context, account.getUid(),
                Passport.createPassportAutoLoginPropertiesBuilder().setFilter(production()).build());
        AutoLoginActivity screen = Robolectric.buildActivity(AutoLoginActivity.class, intent).setup().get();

        assertEquals(context.getString(R.string.passport_autologin_text, "Radio"), shown(screen.getTitleView()));
        assertEquals("radio.user@example.org", shown(screen.getUserNameView()));
    }

    @Test
    public void autoLoginRetrySignsInOnceTheBackendAnswers() throws Exception {
        AutoLoginProperties properties = AutoLoginProperties.from(
                Passport.createPassportAutoLoginPropertiesBuilder().setFilter(production()).build());
        // What Smart Lock's auto-login hands back when its sign-in failed on the network.
        Intent intent = ((PassportInternalApi) api).createAutoLoginRetryIntent(context, properties,
                new UserCredentials(Environment.PRODUCTION, "radio.user", "secret1"), true);
        AutoLoginRetryActivity retry = Robolectric.buildActivity(AutoLoginRetryActivity.class, intent).setup().get();
        assertEquals(context.getString(R.string.passport_error_network), shown(retry.findViewById(R.id.text_message)));

        retry.findViewById(R.id.button_retry).performClick();
        await(retry::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(retry).getResultCode());
        assertEquals(4001L, Passport.createPassportLoginResult(shadowOf(retry).getResultIntent()).getUid().getValue());
    }

    @Test
    public void reloginAfterTheTokenIsDropped() throws Exception {
        PassportAccount account = login("radio.user", "secret1");
        api.dropToken(api.getToken(account.getUid()).getValue());
        backend.revokeAll("radio.user");
        try {
            api.getToken(account.getUid());
            throw new AssertionError("a token from a revoked account");
        } catch (PassportAccountNotAuthorizedException expected) {
        }

        RouterActivity router = route(Passport.createPassportLoginPropertiesBuilder().setFilter(production())
                .selectAccount(account.getUid()).build());
        DomikActivity domik = open(router, DomikActivity.class);
        await(() -> step(domik) instanceof PasswordFragment && step(domik).getView() != null);
        type(domik, R.id.edit_password, "secret1");
        await(domik::isFinishing);
        returnResult(router, domik);

        assertSignedIn(router, 4001);
    }
}
