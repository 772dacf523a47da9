package com.yandex.strannik.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.yandex.strannik.R;
import com.yandex.strannik.api.Passport;
import com.yandex.strannik.api.PassportAccount;
import com.yandex.strannik.api.PassportApi;
import com.yandex.strannik.api.PassportFilter;
import com.yandex.strannik.api.PassportLoginProperties;
import com.yandex.strannik.api.PassportTheme;
import com.yandex.strannik.api.PassportUid;
import com.yandex.strannik.api.UserCredentials;
import com.yandex.strannik.api.exception.PassportAccountNotAuthorizedException;
import com.yandex.strannik.api.internal.PassportInternalApi;
import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.AutoLoginProperties;
import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.notauthorized.AccountNotAuthorizedProperties;
import com.yandex.strannik.internal.ui.authsdk.AuthSdkActivity;
import com.yandex.strannik.internal.ui.autologin.AutoLoginRetryActivity;
import com.yandex.strannik.internal.ui.domik.DomikActivity;
import com.yandex.strannik.internal.ui.domik.captcha.CaptchaFragment;
import com.yandex.strannik.internal.ui.domik.identifier.IdentifierFragment;
import com.yandex.strannik.internal.ui.domik.password.PasswordFragment;
import com.yandex.strannik.internal.ui.domik.totp.TotpFragment;
import com.yandex.strannik.internal.ui.domik.registration.LoginPasswordFragment;
import com.yandex.strannik.internal.ui.domik.registration.PhoneRegistrationFragment;
import com.yandex.strannik.internal.ui.domik.sms.SmsFragment;
import com.yandex.strannik.internal.ui.domik.suggestions.AccountSuggestionsFragment;
import com.yandex.strannik.internal.ui.domik.username.UsernameInputFragment;
import com.yandex.strannik.internal.ui.domik.selector.AccountSelectorActivity;
import com.yandex.strannik.internal.ui.router.RouterActivity;
import com.yandex.strannik.internal.ui.webview.WebViewActivity;
import com.yandex.strannik.internal.widget.LoginValidationIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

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
        for (int i = 0; i < 1500; i++) {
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

    /** Starts the screen the router opened. */
    private <T extends Activity> T open(RouterActivity router, Class<T> screen) {
        Intent next = shadowOf(router).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Hands the ended screen's result back to the router, as Android does. */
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

    private void awaitStep(FragmentActivity activity, Class<? extends Fragment> step) throws Exception {
        await(() -> step.isInstance(step(activity)) && step(activity).getView() != null);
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

        type(domik, R.id.edit_password, "");
        assertEquals(context.getString(R.string.passport_error_password_empty), awaitError(domik));
        type(domik, R.id.edit_password, "wrong");
        View error = step(domik).getView().findViewById(R.id.text_error);
        await(() -> error.getVisibility() == View.VISIBLE);

        assertEquals(context.getString(R.string.passport_login_incorrect_password), shown(error));
        assertTrue(step(domik) instanceof PasswordFragment);
        assertTrue(!domik.isFinishing());
    }

    @Test
    public void forgottenPasswordOpensTheRestorePageForTheLogin() throws Exception {
        DomikActivity domik = open(route(), DomikActivity.class);
        enterLogin(domik, "radio.user");

        step(domik).getView().findViewById(R.id.button_forgot_password).performClick();

        Intent page = shadowOf(domik).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(WebViewActivity.WebCaseType.WEB_RESTORE_PASSWORD.ordinal(), page.getIntExtra("web-case", -1));
        assertEquals("radio.user", page.getBundleExtra("web-case-data").getString("key-login"));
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
    public void selectorAsksForThePasswordOfAnAccountTheBackendNoLongerAccepts() throws Exception {
        PassportAccount account = login("radio.user", "secret1");
        api.dropToken(api.getToken(account.getUid()).getValue());
        backend.revokeAll("radio.user");
        AccountSelectorActivity selector = open(route(), AccountSelectorActivity.class);
        ViewGroup rows = selector.findViewById(R.id.layout_accounts);
        await(() -> rows.getChildCount() == 1);

        rows.getChildAt(0).performClick();
        await(() -> shadowOf(selector).peekNextStartedActivityForResult() != null);

        Intent relogin = shadowOf(selector).getNextStartedActivityForResult().intent;
        assertEquals(DomikActivity.class.getName(), relogin.getComponent().getClassName());
        assertTrue(relogin.getBooleanExtra("is_relogin", false));
        DomikActivity domik = Robolectric.buildActivity(DomikActivity.class, relogin).setup().get();
        awaitStep(domik, PasswordFragment.class);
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
    public void autoLoginRetryWithARefusedPasswordOpensTheLogin() throws Exception {
        AutoLoginProperties properties = AutoLoginProperties.from(
                Passport.createPassportAutoLoginPropertiesBuilder().setFilter(production()).build());
        // What Smart Lock's auto-login hands back when the backend refused the saved password.
        Intent intent = ((PassportInternalApi) api).createAutoLoginRetryIntent(context, properties,
                new UserCredentials(Environment.PRODUCTION, "radio.user", "outdated"), false);
        AutoLoginRetryActivity retry = Robolectric.buildActivity(AutoLoginRetryActivity.class, intent).setup().get();
        assertEquals(context.getString(R.string.passport_smartlock_autologin_login_error_text, "radio.user"),
                shown(retry.findViewById(R.id.text_message)));

        retry.findViewById(R.id.button_retry).performClick();

        Intent router = shadowOf(retry).getNextStartedActivityForResult().intent;
        assertEquals(RouterActivity.class.getName(), router.getComponent().getClassName());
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

    /** The phone, SMS and names steps that registration and the forgotten login share. */
    private void confirmPhoneAndNames(DomikActivity domik, int start, String phone, String first, String last) throws Exception {
        awaitStep(domik, IdentifierFragment.class);
        step(domik).getView().findViewById(start).performClick();
        awaitStep(domik, PhoneRegistrationFragment.class);
        type(domik, R.id.edit_phone_number, phone);
        awaitStep(domik, SmsFragment.class);
        enterSmsCode(domik, backend.sms(phone.replaceAll("[^+0-9]", "")));
        awaitStep(domik, UsernameInputFragment.class);
        ((EditText) step(domik).getView().findViewById(R.id.edit_first_name)).setText(first);
        type(domik, R.id.edit_last_name, last);
    }

    private void enterSmsCode(DomikActivity domik, String code) {
        step(domik).getView().findViewById(R.id.input_code).onCreateInputConnection(new EditorInfo()).commitText(code, 1);
        step(domik).getView().findViewById(R.id.button_next).performClick();
    }

    @Test
    public void reloginsPasswordStepCanChooseAnotherAccount() throws Exception {
        PassportAccount account = login("radio.user", "secret1");
        DomikActivity domik = open(route(Passport.createPassportLoginPropertiesBuilder().setFilter(production())
                .selectAccount(account.getUid()).build()), DomikActivity.class);
        awaitStep(domik, PasswordFragment.class);

        step(domik).onOptionsItemSelected(new RoboMenuItem(R.id.action_choose_account));

        Intent selector = shadowOf(domik).getNextStartedActivityForResult().intent;
        assertEquals(AccountSelectorActivity.class.getName(), selector.getComponent().getClassName());
    }

    @Test
    public void registrationByPhoneSmsNameLoginAndPassword() throws Exception {
        RouterActivity router = route();
        DomikActivity domik = open(router, DomikActivity.class);
        confirmPhoneAndNames(domik, R.id.button_social_auth_phone, "+7 900 765-43-21", "New", "Listener");
        awaitStep(domik, LoginPasswordFragment.class);
        type(domik, R.id.edit_login, "new.listener");
        // The user pauses: the login is checked with the backend while it is typed.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        LoginValidationIndicator indicator = step(domik).getView().findViewById(R.id.indicator_login_validation);
        await(() -> indicator.state == LoginValidationIndicator.ValidationState.VALID);
        type(domik, R.id.edit_password, "secret-new");
        await(domik::isFinishing);
        returnResult(router, domik);

        PassportUid uid = Passport.createPassportLoginResult(shadowOf(router).getResultIntent()).getUid();
        assertEquals("new.listener", backend.account("new.listener").login);
        assertSignedIn(router, uid.getValue());
    }

    @Test
    public void signedOutAccountIsOfferedItsRelogin() throws Exception {
        PassportAccount account = login("radio.user", "secret1");
        Intent intent = new Intent(context, AccountNotAuthorizedActivity.class).putExtra("account-not-authorized-properties",
                new AccountNotAuthorizedProperties(Uid.fromPassportUid(account.getUid()), PassportTheme.LIGHT, null,
                        RouterParams.from(Passport.createPassportLoginPropertiesBuilder().setFilter(production()).build())));
        AccountNotAuthorizedActivity screen = Robolectric.buildActivity(AccountNotAuthorizedActivity.class, intent).setup().get();
        assertEquals(context.getString(R.string.passport_account_not_authorized_title, "Radio"), shown(screen.getTitleView()));

        screen.getActionButton().performClick();

        Intent router = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RouterActivity.class.getName(), router.getComponent().getClassName());
        assertEquals(account.getUid().getValue(), RouterParams.fromBundle(router.getExtras()).selectedUid.getValue());
    }

    /** The consent screen as another application opens it, once it shows what the application asks for. */
    private AuthSdkActivity consent() throws Exception {
        PassportAccount account = login("radio.user", "secret1");
        Intent intent = new Intent("com.yandex.auth.intent.AUTH_SDK").putExtra("com.yandex.auth.CLIENT_ID", "other-app")
                .putExtra("com.yandex.auth.UID_VALUE", account.getUid().getValue());
        ActivityInfo screen = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        assertEquals(AuthSdkActivity.class.getName(), screen.name);
        assertTrue(screen.exported);
        AuthSdkActivity consent = Robolectric.buildActivity(AuthSdkActivity.class, intent.setClassName(context, screen.name)).setup().get();
        await(() -> consent.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        assertTrue(shown(consent.findViewById(R.id.text_app_name)).startsWith("Other App"));
        return consent;
    }

    @Test
    public void anotherAppGetsATokenOnceTheUserAllowsIt() throws Exception {
        AuthSdkActivity consent = consent();

        consent.findViewById(R.id.button_accept).performClick();
        await(consent::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(consent).getResultCode());
        assertTrue(shadowOf(consent).getResultIntent().getStringExtra("com.yandex.auth.EXTRA_OAUTH_TOKEN").startsWith("c4001-other-app-"));
    }

    @Test
    public void decliningTheConsentDeniesAccess() throws Exception {
        AuthSdkActivity consent = consent();

        consent.findViewById(R.id.button_decline).performClick();

        assertTrue(consent.isFinishing());
        Intent result = shadowOf(consent).getResultIntent();
        assertTrue(result.getBooleanExtra("com.yandex.auth.OAUTH_TOKEN_ERROR", false));
        assertEquals("access_denied", result.getStringArrayExtra("com.yandex.auth.OAUTH_TOKEN_ERROR_MESSAGES")[0]);
    }

    @Test
    public void forgottenLoginIsFoundByPhoneAndNames() throws Exception {
        RouterActivity router = route();
        DomikActivity domik = open(router, DomikActivity.class);
        confirmPhoneAndNames(domik, R.id.button_forgot_login, "+7 900 123-45-67", "Radio", "User");
        awaitStep(domik, AccountSuggestionsFragment.class);

        ViewGroup found = step(domik).getView().findViewById(R.id.layout_accounts);
        assertEquals("radio.user", shown(found.getChildAt(0)));
        found.getChildAt(0).performClick();
        awaitStep(domik, IdentifierFragment.class);
        await(() -> "radio.user".equals(shown(step(domik).getView().findViewById(R.id.edit_login))));
        step(domik).getView().findViewById(R.id.button_next).performClick();
        awaitStep(domik, PasswordFragment.class);
        type(domik, R.id.edit_password, "secret1");
        await(domik::isFinishing);
        returnResult(router, domik);

        assertSignedIn(router, 4001);
    }

    // The rules the wizard's steps rest on: how the backend's refusals reach the user.

    private String awaitError(DomikActivity domik) throws Exception {
        View error = step(domik).getView().findViewById(R.id.text_error);
        await(() -> error.getVisibility() == View.VISIBLE);
        return shown(error);
    }

    @Test
    public void anEmptyOrUnknownLoginIsShownOnTheIdentifierStep() throws Exception {
        DomikActivity domik = open(route(), DomikActivity.class);
        awaitStep(domik, IdentifierFragment.class);

        type(domik, R.id.edit_login, "");
        assertEquals(context.getString(R.string.passport_error_login_empty), awaitError(domik));
        type(domik, R.id.edit_login, "nobody.here");

        assertEquals(context.getString(R.string.passport_error_account_not_found), awaitError(domik));
        assertTrue(step(domik) instanceof IdentifierFragment);
    }

    @Test
    public void aPhoneNumberLeadsToItsAccountsPassword() throws Exception {
        RouterActivity router = route();
        DomikActivity domik = open(router, DomikActivity.class);

        enterLogin(domik, "+7 900 123-45-67");
        type(domik, R.id.edit_password, "secret1");
        await(domik::isFinishing);
        returnResult(router, domik);

        assertSignedIn(router, 4001);
    }

    @Test
    public void aTakenLoginIsRefusedOnTheLoginStep() throws Exception {
        DomikActivity domik = open(route(), DomikActivity.class);
        confirmPhoneAndNames(domik, R.id.button_social_auth_phone, "+7 900 765-43-21", "Second", "Listener");
        awaitStep(domik, LoginPasswordFragment.class);

        type(domik, R.id.edit_login, "second.user");
        type(domik, R.id.edit_password, "secret-new");

        assertEquals(context.getString(R.string.passport_error_login_taken), awaitError(domik));
        assertTrue(step(domik) instanceof LoginPasswordFragment);
    }

    @Test
    public void aMalformedPhoneAndAWrongSmsCodeAreShownOnTheirSteps() throws Exception {
        DomikActivity domik = open(route(), DomikActivity.class);
        awaitStep(domik, IdentifierFragment.class);
        step(domik).getView().findViewById(R.id.button_social_auth_phone).performClick();
        awaitStep(domik, PhoneRegistrationFragment.class);

        type(domik, R.id.edit_phone_number, "12");
        assertEquals(context.getString(R.string.passport_error_phone_invalid), awaitError(domik));
        type(domik, R.id.edit_phone_number, "+7 900 765-43-21");
        awaitStep(domik, SmsFragment.class);
        enterSmsCode(domik, "000000");

        assertEquals(context.getString(R.string.passport_error_code_invalid), awaitError(domik));
        assertTrue(step(domik) instanceof SmsFragment);
    }

    @Test
    public void secondFactorAsksForItsCodeAfterThePassword() throws Exception {
        RouterActivity router = route();
        DomikActivity domik = open(router, DomikActivity.class);
        enterLogin(domik, "guarded.user");
        type(domik, R.id.edit_password, "secret3");
        awaitStep(domik, TotpFragment.class);

        type(domik, R.id.edit_totp, "111111");
        awaitError(domik);
        assertTrue(step(domik) instanceof TotpFragment);
        type(domik, R.id.edit_totp, "246810");
        await(domik::isFinishing);
        returnResult(router, domik);

        assertSignedIn(router, 4003);
    }

    @Test
    public void aCaptchaFollowsTwoWrongPasswords() throws Exception {
        RouterActivity router = route();
        DomikActivity domik = open(router, DomikActivity.class);
        enterLogin(domik, "radio.user");
        for (String wrong : new String[] {"wrong1", "wrong2"}) {
            type(domik, R.id.edit_password, wrong);
            awaitError(domik);
            step(domik).getView().findViewById(R.id.text_error).setVisibility(View.INVISIBLE);
        }

        type(domik, R.id.edit_password, "secret1");
        awaitStep(domik, CaptchaFragment.class);
        type(domik, R.id.edit_captcha, "1");
        assertEquals(context.getString(R.string.passport_error_captcha_incorrect), awaitError(domik));
        type(domik, R.id.edit_captcha, backend.captchaText(step(domik).getArguments().getString("captcha_url")));
        await(domik::isFinishing);
        returnResult(router, domik);

        assertSignedIn(router, 4001);
    }

    @Test
    public void aLostConnectionIsToldOverTheStep() throws Exception {
        DomikActivity domik = open(route(), DomikActivity.class);
        awaitStep(domik, IdentifierFragment.class);
        backend.stop();

        type(domik, R.id.edit_login, "radio.user");

        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(context.getString(R.string.passport_error_network), ShadowToast.getTextOfLatestToast());
        assertTrue(step(domik) instanceof IdentifierFragment);
    }
}
