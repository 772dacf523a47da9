/*
 * Adds social-binding analytics around the SocialViewModel lifecycle hooks for flows that attach a
 * provider to an already signed-in account. The constructor captures the account and its master
 * token value for subclasses. Each hook records a SocialBindingEvent built from buildSocialParams
 * and then calls the superclass. reportUid is left for subclasses to call once binding succeeds.
 */
package com.yandex.strannik.internal.ui.social.authenticators;

import android.content.Intent;
import android.os.Bundle;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.SocialConfiguration;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.support.NonNullChecks;
import com.yandex.strannik.internal.ui.base.IntentFactory;

import java.util.Map;

public abstract class BindingSocialViewModel extends SocialViewModel
{

    protected final MasterAccount masterAccount;

    /**
     * Master token value of the account, checked with NonNullChecks.requireNonNull at
     * construction, before any activity starts.
     */
    protected final String bindingToken;

    BindingSocialViewModel(RouterParams routerParams, SocialConfiguration configuration, EventReporter eventReporter, MasterAccount masterAccount, Bundle extras)
    {
        super(routerParams, configuration, eventReporter, extras);
        this.masterAccount = masterAccount;
        bindingToken = NonNullChecks.requireNonNull(masterAccount.getMasterToken().value);
    }

    @Override
    protected void initialize()
    {
        eventReporter.analyticsTracker.reportEvent(AnalyticsEvents.SocialBindingEvent.attempt, EventReporter.buildSocialParams(configuration));
        super.initialize();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Map<String, String> params = EventReporter.buildSocialParams(configuration);
        // The map returned by buildSocialParams is extended with put here and in showActivity and
        // reportUid, so it has to be mutable.
        params.put("request_code", Integer.toString(requestCode));
        params.put("result_code", Integer.toString(resultCode));
        eventReporter.analyticsTracker.reportEvent(AnalyticsEvents.SocialBindingEvent.activityResult, params);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected final void showActivity(IntentFactory intentFactory)
    {
        int requestCode = intentFactory.requestCode;
        Map<String, String> params = EventReporter.buildSocialParams(configuration);
        params.put("request_code", Integer.toString(requestCode));
        eventReporter.analyticsTracker.reportEvent(AnalyticsEvents.SocialBindingEvent.showActivity, params);
        super.showActivity(intentFactory);
    }

    @Override
    protected final void showError(Throwable error)
    {
        // Errors go through reportError with the configuration instead of a SocialBindingEvent.
        eventReporter.reportError(configuration, error);
        super.showError(error);
    }

    @Override
    protected final void notifyResult()
    {
        eventReporter.analyticsTracker.reportEvent(AnalyticsEvents.SocialBindingEvent.cancel, EventReporter.buildSocialParams(configuration));
        super.notifyResult();
    }

    /**
     * No hook in this class calls it; BrowserBindingSocialViewModel calls it before posting the
     * account, tagging the success event with that account's uid.
     */
    final void reportUid()
    {
        Map<String, String> params = EventReporter.buildSocialParams(configuration);
        params.put("uid", String.valueOf(masterAccount.getUid().getValue()));
        eventReporter.analyticsTracker.reportEvent(AnalyticsEvents.SocialBindingEvent.success, params);
    }
}
