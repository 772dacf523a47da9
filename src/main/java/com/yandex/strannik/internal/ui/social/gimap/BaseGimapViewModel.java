/*
 * Base view model for Gimap screens that owns a SocialGimapTask and routes its callbacks to the
 * shared GimapViewModel. The subclass's authorize fetches the account. On success, token-based
 * logins store their server settings as JSON in the account attribute "generic_imap_settings" and
 * refresh the stored stash, and the account is then posted to the shared model. A server hint
 * error rewrites the track's IMAP and SMTP settings, and an error code goes to handleError. A
 * created account posts its login and provider, and any other throwable goes to the event
 * reporter.
 */
package com.yandex.strannik.internal.ui.social.gimap;

import com.yandex.strannik.internal.LegacyAccount;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.MasterAccountImpl;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.async.SocialGimapTask;
import com.yandex.strannik.internal.core.accounts.MigrationException;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.InvalidTokenException;
import com.yandex.strannik.internal.ui.base.BaseViewModel;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.v4.util.ArrayMap;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base view model for Gimap screens; runs the account task and handles its callbacks.
 */
public abstract class BaseGimapViewModel extends BaseViewModel {

    /**
     * Registered through addInteraction. Fragments start a login by calling authenticate on it.
     */
    public final SocialGimapTask trackHandler;
    final GimapViewModel gimapViewModel;
    final EventReporter statsReporter;

    BaseGimapViewModel(GimapViewModel gimapViewModel, EventReporter statsReporter) {
        this.gimapViewModel = gimapViewModel;
        this.statsReporter = statsReporter;
        trackHandler =
                addInteraction(
                        new SocialGimapTask(
                                new SocialGimapTask.SocialGimapCallbacks() {
                                    @Override
                                    public final MasterAccount fetchAccount(
                                            GimapTrack gimapTrack)
                                            throws IOException, JSONException, ExpiredTokenException, InvalidTokenException, MigrationException {
                                        // Delegates to the subclass, which chooses between token
                                        // and password login.
                                        return authorize(gimapTrack);
                                    }

                                    @Override
                                    public final void onAccountFetched(
                                            MasterAccount masterAccount,
                                            GimapTrack gimapTrack) {
                                        Intrinsics.checkParameterIsNotNull(masterAccount, "masterAccount");
                                        Intrinsics.checkParameterIsNotNull(gimapTrack, "gimapTrack");
                                        try {
                                            String imapSettingsString;
                                            // Only token-based tracks carry settings. For password
                                            // logins null is passed as the attribute value.
                                            if (gimapTrack.isTokenAuth()) {
                                                JSONObject settingsJson = new JSONObject();
                                                String email = gimapTrack.email;
                                                if (email == null) {
                                                    // A token track without an email throws here, before
                                                    // any JSON is written.
                                                    Intrinsics.throwNpe();
                                                }
                                                settingsJson.put("email", email);
                                                settingsJson.put("imapSettings", gimapTrack.imapSettings.toJson());
                                                settingsJson.put("smtpSettings", gimapTrack.smtpSettings.toJson());
                                                settingsJson.put("environment", gimapTrack.environment.getInteger());
                                                imapSettingsString = settingsJson.toString();
                                                Intrinsics.checkExpressionValueIsNotNull(imapSettingsString, "result.toString()");
                                            } else {
                                                imapSettingsString = null;
                                            }
                                            // The account storage is touched only when the
                                            // attribute value actually changed. The stash JSON
                                            // comes from whichever concrete account type this is,
                                            // and stays null for any other type.
                                            if (masterAccount.getAttributes().putIfChanged("generic_imap_settings", imapSettingsString)) {
                                                String stashJson = null;
                                                if (masterAccount instanceof MasterAccountImpl)
                                                    stashJson = ((MasterAccountImpl) masterAccount).buildStash().toJsonString();
                                                if (masterAccount instanceof LegacyAccount)
                                                    stashJson = ((LegacyAccount) masterAccount).stash.toJsonString();
                                                gimapViewModel.accountsUpdater.updateStash(masterAccount.getAccount(), masterAccount.getAttributes().getString(), stashJson);
                                            }
                                            // postValue lets this callback run off the main
                                            // thread.
                                            gimapViewModel.accountLiveData.postValue(masterAccount);
                                        } catch (JSONException e) {
                                            // put can throw the checked JSONException, which this
                                            // callback cannot declare, so it is rethrown unchanged
                                            // as an unchecked throw.
                                            throw sneakyThrow(e);
                                        }
                                    }

                                    @Override
                                    public final void onGimapError(
                                            GimapException.HintPair hint) {
                                        // GimapHintMapper replaces both server settings in the
                                        // shared track with the versions the hints produce.
                                        gimapViewModel.updateTrack(GimapHintMapper.forHint(hint));
                                    }

                                    @Override
                                    public final void onErrorCode(GimapError errorCode) {
                                        handleError(errorCode);
                                    }

                                    @Override
                                    public final void onAccountCreated(String login, GimapProvider mailProvider) {
                                        gimapViewModel.postCredentials(login, mailProvider);
                                    }

                                    @Override
                                    public final void onError(Throwable throwable) {
                                        statsReporter.reportError(throwable);
                                    }

                                    // Rethrows a checked exception without declaring it.
                                    @SuppressWarnings("unchecked")
                                    private <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
                                        // The generic cast is erased, so the original checked
                                        // exception propagates unchanged. The RuntimeException
                                        // return type only lets callers write throw
                                        // sneakyThrow(e).
                                        throw (T) throwable;
                                    }
                                }
                        )
                );
    }

    protected abstract MasterAccount authorize(GimapTrack gimapTrack)
            throws IOException, JSONException,
            ExpiredTokenException, InvalidTokenException, MigrationException;

    /**
     * Reports the gimapError analytics event with the error message under the key "error".
     * Subclasses that override this call super so the event is still sent.
     */
    protected void handleError(GimapError errorCode) {
        final EventReporter statsReporter = this.statsReporter;
        final Map<String, String> eventParameters = new ArrayMap<>();
        eventParameters.put("error", errorCode.message);
        statsReporter.analyticsTracker.reportEvent(AnalyticsEvents.AuthEvent.SocialAuthEvent.GimapAuthEvent.gimapError, eventParameters);
    }

}
