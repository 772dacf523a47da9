/*
 * Shared click handler for the social provider buttons. It gets the social configuration from the
 * clicked view, records it on the fragment's stats reporter, logs a social-auth start event with
 * the provider name, and hands the configuration to the hosting activity. That activity must
 * implement IdentifierCallbacks, or the cast throws ClassCastException.
 */
package com.yandex.strannik.internal.ui.domik.identifier;

import android.view.View;

import com.yandex.strannik.internal.SocialConfiguration;
import com.yandex.strannik.internal.analytics.AuthFlowReporter;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.ui.widget.SocialButtons;

import java.util.Collections;

final class SocialAuthClickListener implements View.OnClickListener {
    private final IdentifierFragment fragment;

    private SocialAuthClickListener(IdentifierFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(IdentifierFragment fragment) {
        return new SocialAuthClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        SocialConfiguration configuration = SocialButtons.configFor(view);
        fragment.authStatsHelper.setSocial(configuration);

        AuthFlowReporter reporter = fragment.eventReporter;
        // The second argument is true for any configuration type other than SOCIAL.
        String nname = EventReporter.providerName(configuration.getCode(),
                configuration.type != SocialConfiguration.AuthType.SOCIAL);
        reporter.reportEvent(AuthFlowReporter.Screen.IDENTIFIER, AuthFlowReporter.AuthEvent.SOCIAL_AUTH_START,
                Collections.singletonMap("provider", nname));

        ((IdentifierCallbacks) fragment.requireActivity()).onLoginResult(true, configuration, true, null);
    }
}
