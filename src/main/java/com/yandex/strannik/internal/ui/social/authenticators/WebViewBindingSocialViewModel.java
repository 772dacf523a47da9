/*
 * Links a social account to an existing account through WebViewActivity in the BIND_SOCIAL_WEB
 * case, launched under request code 106 on a fresh start. An OK result calls reportUid. Any other
 * result code ends the flow through notifyResult.
 */
package com.yandex.strannik.internal.ui.social.authenticators;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.SocialConfiguration;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.ui.base.IntentFactory;
import com.yandex.strannik.internal.ui.webview.WebViewActivity;

public class WebViewBindingSocialViewModel extends BindingSocialViewModel {

    public WebViewBindingSocialViewModel(final RouterParams loginProperties,
                                         final SocialConfiguration configuration,
                                         final EventReporter eventReporter,
                                         final MasterAccount masterAccount,
                                         final Bundle savedInstanceState) {
        // The masterAccount goes to BindingSocialViewModel, and the bindingToken read in
        // createArgs is inherited from the superclass chain.
        super(loginProperties, configuration, eventReporter, masterAccount, savedInstanceState);
    }

    @Override
    protected final void initialize() {
        super.initialize();
        // The lambda reads bindingToken when the intent is built, not while initialize runs inside
        // the constructor. At that earlier point, subclass fields are still unset.
        showActivity(new IntentFactory(context -> {
            final Environment environment = loginProperties.filter.environment;
            return WebViewActivity.createIntent(environment,
                    context,
                    loginProperties.getTheme(),
                    WebViewActivity.WebCaseType.BIND_SOCIAL_WEB,
                    createArgs());
        }, 106));
    }

    @Override
    public final void onActivityResult(final int requestCode,
                                       final int resultCode,
                                       @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 106) {
            if (resultCode == RESULT_OK) {
                // Nothing is read from the result intent; the outcome is left entirely to
                // reportUid.
                reportUid();
            } else {
                notifyResult();
            }
        }
    }

    /**
     * The page receives the provider under social-provider and the inherited bindingToken under
     * master-token. A null token is stored as null.
     */
    private Bundle createArgs() {
        final Bundle args = new Bundle();
        args.putParcelable("social-provider", configuration);
        args.putString("master-token", bindingToken);
        return args;
    }
}
