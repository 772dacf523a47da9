/*
 * Adds authentication analytics around the SocialViewModel lifecycle hooks: each override records
 * an event tagged with the social subtype and then calls the superclass. onAccountReceived is the
 * common success path; it reports the new account and publishes it through accountLiveData.
 * Subclasses in this package drive the external activities and call these hooks. The subtype flag
 * passed to getSocialSubtype is true for every configuration type other than SOCIAL.
 */
package com.yandex.strannik.internal.ui.social.authenticators;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.SocialConfiguration;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.ui.base.IntentFactory;

import java.util.Map;

import android.support.v4.util.ArrayMap;

public abstract class AuthSocialViewModel
        extends SocialViewModel
{

    AuthSocialViewModel(RouterParams routerParams, SocialConfiguration configuration, EventReporter eventReporter, Bundle extras)
    {
        super(routerParams, configuration, eventReporter, extras);
    }

    @Override
    protected void initialize()
    {
        // The start event is logged before super.initialize, and subclasses call super.initialize
        // before launching their first activity, so it precedes the show-activity event.
        eventReporter.reportStart(configuration);
        super.initialize();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Map<String, String> params = new ArrayMap<>();
        params.put("subtype", EventReporter.getSocialSubtype(configuration.getCode(), configuration.type != SocialConfiguration.AuthType.SOCIAL));
        params.put("request_code", Integer.toString(requestCode));
        params.put("result_code", Integer.toString(resultCode));
        eventReporter.analyticsTracker.reportEvent(AnalyticsEvents.AuthEvent.SocialAuthEvent.activityResult, params);
        // Subclasses call this before inspecting the result, so every returned activity is logged
        // once, whichever branch they then take.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Used as the success callback of the subclasses' background tasks; the account is published
     * with postValue only after both analytics calls.
     */
    final void onAccountReceived(MasterAccount masterAccount)
    {
        eventReporter.reportAccount(masterAccount, false);
        Map<String, String> params = new ArrayMap<>();
        params.put("subtype", EventReporter.getSocialSubtype(configuration.getCode(), configuration.type != SocialConfiguration.AuthType.SOCIAL));
        params.put("uid", String.valueOf(masterAccount.getUid().getValue()));
        eventReporter.analyticsTracker.reportEvent(AnalyticsEvents.AuthEvent.SocialAuthEvent.success, params);
        accountLiveData.postValue(masterAccount);
    }

    @Override
    protected final void showActivity(IntentFactory intentFactory)
    {
        int requestCode = intentFactory.requestCode;
        Map<String, String> params = new ArrayMap<>();
        params.put("subtype", EventReporter.getSocialSubtype(configuration.getCode(), configuration.type != SocialConfiguration.AuthType.SOCIAL));
        params.put("request_code", Integer.toString(requestCode));
        eventReporter.analyticsTracker.reportEvent(AnalyticsEvents.AuthEvent.SocialAuthEvent.showActivity, params);
        super.showActivity(intentFactory);
    }

    @Override
    protected final void showError(Throwable error)
    {
        Map<String, String> params = new ArrayMap<>();
        params.put("subtype", EventReporter.getSocialSubtype(configuration.getCode(), configuration.type != SocialConfiguration.AuthType.SOCIAL));
        // The whole stack trace text is sent as the error parameter.
        params.put("error", Log.getStackTraceString(error));
        eventReporter.analyticsTracker.reportEvent(AnalyticsEvents.AuthEvent.SocialAuthEvent.failed, params);
        super.showError(error);
    }

    @Override
    protected final void notifyResult()
    {
        // Subclasses call this when an external activity returns without a token or an error, so
        // each such result is logged both through reportCancel and as a cancel event.
        eventReporter.reportCancel();
        Map<String, String> params = new ArrayMap<>();
        params.put("subtype", EventReporter.getSocialSubtype(configuration.getCode(), configuration.type != SocialConfiguration.AuthType.SOCIAL));
        eventReporter.analyticsTracker.reportEvent(AnalyticsEvents.AuthEvent.SocialAuthEvent.cancel, params);
        super.notifyResult();
    }
}
