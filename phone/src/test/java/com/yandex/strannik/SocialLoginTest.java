package com.yandex.strannik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.facebook.FacebookActivity;
import com.yandex.strannik.api.Passport;
import com.yandex.strannik.api.PassportSocialConfiguration;
import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.social.FbNativeSocialAuthActivity;
import com.yandex.strannik.internal.social.GoogleNativeSocialAuthActivity;
import com.yandex.strannik.internal.ui.domik.DomikActivity;
import com.yandex.strannik.internal.ui.domik.identifier.IdentifierFragment;
import com.yandex.strannik.internal.ui.webview.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.Callable;

import passport.PassportBackend;

/** The social login step of the wizard against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

    private PassportBackend backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        backend = new PassportBackend().start();
        context = RuntimeEnvironment.getApplication();
        AuthRequest.Builder properties = (AuthRequest.Builder) Passport.createPassportPropertiesBuilder();
        properties.addCredentials(Passport.PASSPORT_ENVIRONMENT_PRODUCTION, Passport.createPassportCredentials("radio-id", "radio-secret"));
        properties.setBackendHost(backend.url());
        Passport.initializePassport(context, properties.build());
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
        backend.stop();
    }

    private RouterParams properties;
    private DomikActivity domik;

    /** The user taps a network's button on the wizard's identifier step: the social step opens. */
    private ShadowActivity.IntentForResult openSocialStep(PassportSocialConfiguration network) {
        properties = new RouterParams.Builder().setFilter(Passport.createPassportFilterBuilder()
                .setPrimaryEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION).build()).build();
        domik = Robolectric.buildActivity(DomikActivity.class, DomikActivity.createIntent(context, properties,
                Collections.<MasterAccount>emptyList(), null, false, true)).setup().get();
        ShadowLooper.idleMainLooper();
        domik.findViewById(network == PassportSocialConfiguration.SOCIAL_GOOGLE ? R.id.button_social_auth_gg
                : network == PassportSocialConfiguration.SOCIAL_FACEBOOK ? R.id.button_social_auth_fb : R.id.button_social_auth_vk).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(domik).getNextStartedActivityForResult();
    }

    /** The user signs in at the network: the broker page (played by the stand-in) answers. */
    private HttpURLConnection broker(Uri page) throws Exception {
        HttpURLConnection broker = (HttpURLConnection) new URL(backend.url() + page.getEncodedPath() + "?" + page.getEncodedQuery()).openConnection();
        broker.setInstanceFollowRedirects(false);
        assertEquals(302, broker.getResponseCode());
        return broker;
    }

    /** The web view's social login: the broker's return page carries a session cookie. */
    private void signInInWebView(String sessionCookie) throws Exception {
        ShadowActivity.IntentForResult started = openSocialStep(PassportSocialConfiguration.SOCIAL_VKONTAKTE);
        assertEquals(WebViewActivity.class.getName(), started.intent.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        Uri page = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        assertEquals("vk", page.getQueryParameter("provider"));
        HttpURLConnection broker = broker(page);
        String back = broker.getHeaderField("Location");
        for (int i = 1; broker.getHeaderFieldKey(i) != null; i++) {
            if (broker.getHeaderFieldKey(i).equalsIgnoreCase("Set-Cookie")) {
                CookieManager.getInstance().setCookie(back, sessionCookie != null ? sessionCookie : broker.getHeaderField(i));
            }
        }
        shadowOf(webView).getWebViewClient().onPageStarted(webView, back, null);
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        shadowOf(domik).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(web).getResultIntent());
        awaitMainLooper(() -> domik.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    private void awaitMainLooper(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private void assertSignedInAs(long uid) {
        assertEquals(Activity.RESULT_OK, shadowOf(domik).getResultCode());
        Intent result = shadowOf(domik).getResultIntent();
        assertEquals(uid, MasterAccount.MasterAccountBundles.fromBundle(result.getExtras()).getUid().getValue());
        Account[] stored = AccountManager.get(context).getAccountsByType(context.getString(R.string.passport_account_type));
        assertEquals(1, stored.length);
    }

    @Test
    public void webSocialLoginEndsWithAnAccount() throws Exception {
        signInInWebView(null);

        assertSignedInAs(5001L);
        assertTrue(backend.requests.contains("POST /1/token"));
    }

    /** A session the backend refuses: the step offers a retry, which opens the network's page again. */
    @Test
    public void refusedSessionOffersARetry() throws Exception {
        signInInWebView("Session_id=forged");

        assertFalse(domik.isFinishing());
        AlertDialog error = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.passport_error_unknown), shadowOf(error).getMessage().toString());
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(WebViewActivity.class.getName(), shadowOf(domik).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(0, AccountManager.get(context).getAccountsByType(context.getString(R.string.passport_account_type)).length);
    }

    /** Google's own sign-in screen, on a device where no Google account is signed in: the user can only leave it. */
    @Test
    public void googleSignInWithNoAccountOnTheDeviceLeavesTheSocialStep() throws Exception {
        ShadowActivity.IntentForResult started = openSocialStep(PassportSocialConfiguration.SOCIAL_GOOGLE);
        assertEquals(GoogleNativeSocialAuthActivity.class.getName(), started.intent.getComponent().getClassName());
        GoogleNativeSocialAuthActivity google = Robolectric.buildActivity(GoogleNativeSocialAuthActivity.class, started.intent).setup().get();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult signIn = shadowOf(google).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(Class.forName(signIn.intent.getComponent().getClassName()).asSubclass(Activity.class), signIn.intent).setup().get();
        shadowOf(google).receiveResult(signIn.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(google.isFinishing());

        shadowOf(domik).receiveResult(started.intent, shadowOf(google).getResultCode(), shadowOf(google).getResultIntent());
        assertBackOnTheLoginStep();
    }

    /** Facebook's own login screen (the SDK's), which the user leaves: the wizard is back on its login step, with no account. */
    @Test
    public void cancelledNetworkLoginLeavesTheSocialStep() throws Exception {
        ShadowActivity.IntentForResult started = openSocialStep(PassportSocialConfiguration.SOCIAL_FACEBOOK);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        FbNativeSocialAuthActivity facebook = Robolectric.buildActivity(FbNativeSocialAuthActivity.class, started.intent).setup().get();
        ShadowActivity.IntentForResult login = shadowOf(facebook).getNextStartedActivityForResult();
        ActivityController<FacebookActivity> sdk = Robolectric.buildActivity(FacebookActivity.class, login.intent);
        shadowOf(sdk.get()).setCallingActivity(facebook.getComponentName());
        sdk.setup();
        // no Facebook app on the device: the SDK's web login page, which the user closes
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(facebook).receiveResult(login.intent, shadowOf(sdk.get()).getResultCode(), shadowOf(sdk.get()).getResultIntent());
        assertTrue(facebook.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(facebook).getResultCode());

        shadowOf(domik).receiveResult(started.intent, Activity.RESULT_CANCELED, shadowOf(facebook).getResultIntent());
        assertBackOnTheLoginStep();
    }

    /** A network's login that ends with no account: the wizard shows its login step again. */
    private void assertBackOnTheLoginStep() {
        ShadowLooper.idleMainLooper();
        assertFalse(domik.isFinishing());
        assertTrue(domik.getSupportFragmentManager().findFragmentById(R.id.container) instanceof IdentifierFragment);
        assertEquals(0, AccountManager.get(context).getAccountsByType(context.getString(R.string.passport_account_type)).length);
    }
}
