/*
 * Observes the successful result of the mail server sign-in. When a MasterAccount arrives, it
 * reports a success analytics event carrying the account uid, returns the account to the caller
 * and closes MailGIMAPActivity.
 */
package com.yandex.strannik.internal.ui.social.gimap;

import android.app.Activity;
import android.content.Intent;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.ui.binding.ValueObserver;

import java.util.Map;

import android.support.v4.util.ArrayMap;

final class AccountResultListener implements ValueObserver {
    private final MailGIMAPActivity activity;

    private AccountResultListener(MailGIMAPActivity activity) {
        this.activity = activity;
    }

    public static ValueObserver create(MailGIMAPActivity activity) {
        return new AccountResultListener(activity);
    }

    @Override
    public final void onChanged(Object obj) {
        MailGIMAPActivity activity = this.activity;
        // The observed value must be a MasterAccount; a value of any other type fails here with a
        // ClassCastException.
        MasterAccount account = (MasterAccount) obj;
        EventReporter eventReporter = activity.eventReporter;
        Map<String, String> params = new ArrayMap<>();
        params.put("uid", String.valueOf(account.getUid().getValue()));
        eventReporter.analyticsTracker.reportEvent(AnalyticsEvents.AuthEvent.SocialAuthEvent.GimapAuthEvent.success, params);
        Intent intent = new Intent();
        // The account is packed into the result extras as a bundle, so the activity that started
        // this one receives it with RESULT_OK.
        intent.putExtras(MasterAccount.MasterAccountBundles.toBundle(account));
        // The result is set before finish so that it reaches the caller.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
