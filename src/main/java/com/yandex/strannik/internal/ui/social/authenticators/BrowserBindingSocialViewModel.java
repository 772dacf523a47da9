/*
 * Binds a social provider to the current account through the browser. initialize opens
 * SocialBrowserActivity on the broker start URL, carrying the account's master token and a PKCE
 * challenge. onActivityResult treats an OK result for request 107 as a completed binding. No token
 * or account is read back from the result; on success the uid is reported and the same account is
 * republished.
 */
package com.yandex.strannik.internal.ui.social.authenticators;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.SocialConfiguration;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.api.backend.HostUrls;
import com.yandex.strannik.internal.support.PkceUtils;
import com.yandex.strannik.internal.support.Sha256Hasher;
import com.yandex.strannik.internal.support.ViewUtils;
import com.yandex.strannik.internal.ui.base.IntentFactory;
import com.yandex.strannik.internal.ui.browser.SocialBrowserActivity;

import java.util.Locale;

public class BrowserBindingSocialViewModel extends BindingSocialViewModel {

    private final EnvironmentUrls environmentUrls;

    public BrowserBindingSocialViewModel(
            RouterParams routerParams,
            SocialConfiguration configuration,
            EnvironmentUrls environmentUrls,
            EventReporter eventReporter,
            MasterAccount masterAccount,
            Bundle extras) {
        super(routerParams, configuration, eventReporter, masterAccount, extras);
        this.environmentUrls = environmentUrls;
    }

    @Override
    public final void initialize() {
        super.initialize();
        // The verifier is made once per initialize call, outside the intent factory; only its
        // SHA-256 base64 challenge is placed in the URL, with method S256.
        final String codeVerifier = PkceUtils.generateVerifier();
        // The lambda runs later with a Context, and request code 107 ties the browser result back
        // to onActivityResult.
        showActivity(new IntentFactory(context -> {
            Environment environment = loginProperties.filter.environment;
            final HostUrls hostUrls = environmentUrls.getHosts(environment);
            Locale locale = ViewUtils.getLocale(context);
            final String provider = configuration.getCode();
            final String packageName = context.getPackageName();
            final String retPath = String.format("%s.%s://%s/", context.getPackageName(), "passport", "social");
            final String bindingToken = BrowserBindingSocialViewModel.this.bindingToken;
            final String codeChallenge = Sha256Hasher.sha256Base64(codeVerifier);
            // appendEncodedPath adds broker2/start unescaped, while Uri.Builder percent-encodes
            // each appendQueryParameter value.
            String startUrl = Uri.parse(hostUrls.getDomainUrl(locale))
                    .buildUpon()
                    .appendEncodedPath("broker2/start")
                    .appendQueryParameter("bind", "1")
                    .appendQueryParameter("yandex_token", bindingToken)
                    .appendQueryParameter("consumer", packageName)
                    .appendQueryParameter("provider", provider)
                    .appendQueryParameter("retpath", retPath)
                    .appendQueryParameter("place", "query")
                    .appendQueryParameter("display", "touch")
                    .appendQueryParameter("code_challenge", codeChallenge)
                    .appendQueryParameter("code_challenge_method", "S256")
                    .toString();
            return SocialBrowserActivity.createIntent(context, Uri.parse(startUrl));
        }, 107));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass logs the activity result first, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
        // result of the browser binding flow
        if (requestCode == 107) {
            // Any result other than RESULT_OK is reported as a cancel; results for other request
            // codes are ignored.
            if (resultCode == Activity.RESULT_OK) {
                reportUid();
                accountLiveData.postValue(masterAccount);
            } else {
                notifyResult();
            }
        }
    }
}
