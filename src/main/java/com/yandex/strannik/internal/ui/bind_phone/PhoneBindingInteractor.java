/*
 * Runs the submit step of binding a phone to an existing account. It finds the account by the
 * params' uid, makes sure a backend track exists, and fetches a display locale and country for
 * that track. It then posts the number together with the account's master token. The result is a
 * new properties object holding the phone, the track id and expiry time from the resend info, and
 * the token.
 */
package com.yandex.strannik.internal.ui.bind_phone;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.MasterToken;
import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.InvalidTokenException;
import com.yandex.strannik.internal.model.TimedValue;
import com.yandex.strannik.internal.core.accounts.AccountStorage;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneBindingInteractor {

    private static final String TAG = null;

    public final EnvironmentUrls api;
    public final AccountsMigrator tracks;
    public final AccountStorage authorizer;
    private final AccountActions errorReporter;

    public PhoneBindingInteractor(
            @NonNull EnvironmentUrls api,
            @NonNull AccountsMigrator tracks,
            @NonNull AccountStorage authorizer,
            @NonNull AccountActions errorReporter
    ) {
        this.api = api;
        this.tracks = tracks;
        this.authorizer = authorizer;
        this.errorReporter = errorReporter;
    }

    /**
     * Startup binding process.
     * @return updated properties
     * @throws Exception on error
     */
    @NonNull
    public final BindPhoneProperties bindPhone(
            @NonNull BindPhoneProperties properties,
            @NonNull String phoneNumber,
            @NonNull String locale) throws Exception {
        // Accounts are migrated before the lookup; a uid with no account stops the flow with
        // account.not_found before any network call.
        final MasterAccount account = this.tracks.migrateAndGetAccounts().getAccountByUid(properties.properties.uid);
        if (account == null) {
            throw new Exception("account.not_found");
        }
        final MasterToken masterToken = account.getMasterToken();

        try {
            BackendClient backendClient = api.getUrls(properties.getUid());

            // A track is created only when properties has none; later calls reuse the stored id,
            // so retries stay on one track.
            if (properties.trackId == null) {
                String trackId = backendClient.createTrack("authorize", TAG, errorReporter.getAnalyticsParams(null, null));
                properties = properties.withTrackId(trackId);
            }

            String displayLocale = backendClient.getTrackResponse(properties.requireTrackId(), locale);
            String country = backendClient.getPlainResponse(properties.requireTrackId());

            backendClient = api.getUrls(properties.getUid());
            // The master token goes in a consumer authorization header as "OAuth " plus its value;
            // number, language, country and track id are added as the other request fields.
            final TimedValue resendInfo = AuthApi.parseResendInfo(backendClient.execute(backendClient.clientCredentials.newRequest()
                    .addPath("/2/bundle/phone/bind_simple_or_confirm_bound/submit/")
                    .addRequestHeader("Ya-Consumer-Authorization", "OAuth " + masterToken.requireValue())
                    .addHeader("number", phoneNumber)
                    .addHeader("display_language", displayLocale)
                    .addHeader("country", country)
                    .addHeader("track_id", properties.requireTrackId())
                    .build()));

            // The track id from the resend info replaces the earlier one, and its expiry time
            // becomes the timestamp on the next line.
            BindPhoneProperties updated = properties.withPhoneNumber(phoneNumber).withTrackId(resendInfo.value);
            updated = new BindPhoneProperties(updated.properties, updated.trackId, updated.phoneNumber, updated.packageName, resendInfo.expiresAt, updated.masterAccount);
            Intrinsics.checkNotNull(masterToken, "masterToken");
            // The account's master token is attached last, after the not-null check above.
            return new BindPhoneProperties(updated.properties, updated.trackId, updated.phoneNumber, updated.packageName, updated.timestamp, masterToken).withPhoneNumber(phoneNumber);
        } catch (InvalidTokenException e) {
            // An invalid-token response drops the stored master token for this account and is
            // rethrown as ExpiredTokenException with oauth_token.invalid.
            authorizer.invalidateMasterToken(account);

            throw new ExpiredTokenException("oauth_token.invalid");
        }
    }
}
