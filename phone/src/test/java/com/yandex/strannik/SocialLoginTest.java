package com.yandex.strannik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.yandex.strannik.api.Passport;
import com.yandex.strannik.api.PassportSocialConfiguration;
import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.DebugFlags;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.SocialConfiguration;
import com.yandex.strannik.internal.ui.base.ScreenTransition;
import com.yandex.strannik.internal.ui.domik.DomikActivity;
import com.yandex.strannik.internal.ui.social.SocialViewModelOwner;
import com.yandex.strannik.internal.ui.webview.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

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
        DebugFlags.isTesting = true;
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

    /** VK from the wizard: the web view's broker page signs in, its session cookie becomes an account. */
    @Test
    public void webSocialLoginEndsWithAnAccount() throws Exception {
        RouterParams properties = new RouterParams.Builder().setFilter(Passport.createPassportFilterBuilder()
                .setPrimaryEnvironment(Passport.PASSPORT_ENVIRONMENT_PRODUCTION).build()).build();
        DomikActivity domik = Robolectric.buildActivity(DomikActivity.class, DomikActivity.createIntent(context, properties,
                Collections.<MasterAccount>emptyList(), null, false, true)).setup().get();
        SocialConfiguration vk = SocialConfiguration.forSocial(PassportSocialConfiguration.SOCIAL_VKONTAKTE);
        domik.openScreen(new ScreenTransition(() -> SocialViewModelOwner.newInstance(properties, vk, null),
                SocialViewModelOwner.FRAGMENT_TAG, true));
        ShadowLooper.idleMainLooper();

        ShadowActivity.IntentForResult started = shadowOf(domik).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), started.intent.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        Uri page = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        assertEquals("vk", page.getQueryParameter("provider"));

        // the user signs in at the network: the broker page (played by the stand-in) returns with a cookie
        HttpURLConnection broker = (HttpURLConnection) new URL(backend.url() + page.getEncodedPath() + "?" + page.getEncodedQuery()).openConnection();
        broker.setInstanceFollowRedirects(false);
        assertEquals(302, broker.getResponseCode());
        String back = broker.getHeaderField("Location");
        for (int i = 1; broker.getHeaderFieldKey(i) != null; i++) {
            if (broker.getHeaderFieldKey(i).equalsIgnoreCase("Set-Cookie")) {
                CookieManager.getInstance().setCookie(back, broker.getHeaderField(i));
            }
        }
        shadowOf(webView).getWebViewClient().onPageStarted(webView, back, null);
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());

        shadowOf(domik).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(web).getResultIntent());
        for (int i = 0; i < 100 && !domik.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(domik).getResultCode());
        Intent result = shadowOf(domik).getResultIntent();
        assertEquals(5001L, MasterAccount.MasterAccountBundles.fromBundle(result.getExtras()).getUid().getValue());
        Account[] stored = AccountManager.get(context).getAccountsByType(context.getString(R.string.passport_account_type));
        assertEquals(1, stored.length);
        assertTrue(backend.requests.contains("POST /1/token"));
    }
}
