/*
 * Resolves a mail account for a GimapTrack. A known provider for the email domain goes straight to
 * onAccountCreated; otherwise the callbacks fetch the account and receive it through
 * onAccountFetched. A GimapException, an IOException or any other Throwable is reported through
 * the callbacks and posted to errorMessages as an AuthError.
 */
package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.support.NonNullChecks;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.social.gimap.GimapError;
import com.yandex.strannik.internal.ui.social.gimap.GimapException;
import com.yandex.strannik.internal.ui.social.gimap.GimapProvider;
import com.yandex.strannik.internal.ui.social.gimap.GimapTrack;

import java.io.IOException;

final class SocialGimapRunnable implements Runnable {

    private final SocialGimapTask owner;
    private final GimapTrack request;

    private SocialGimapRunnable(SocialGimapTask owner, GimapTrack request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        try {
            GimapProvider provider = GimapProvider.findProvider(GimapTrack.extractDomain(request.email));
            // Returning here, and in the provider branch of the GimapException handler, also skips
            // the loading reset at the end of run.
            if (provider != null) {
                owner.callbacks.onAccountCreated(NonNullChecks.requireNonNull(request.email), provider);
                return;
            }

            MasterAccount account = owner.callbacks.fetchAccount(request);
            owner.callbacks.onAccountFetched(account, request);
        } catch (GimapException e) {
            if (e.provider != null) {
                owner.callbacks.onAccountCreated(NonNullChecks.requireNonNull(request.email), e.provider);
                return;
            }

            // Hints are reported in addition to the error-code handling below, not instead of it.
            if (e.hints != null) {
                owner.callbacks.onGimapError(e.hints);
            }

            // The exception message is matched to a known GimapError; an unmatched message gives
            // null and goes to onError with the exception itself. Whatever the match, the message
            // is then posted as an AuthError.
            GimapError gimapError = GimapError.fromMessage(e.getMessage());
            if (gimapError == GimapError.SMTP_INCOMPLETE_PARAMS) {
                // SMTP_INCOMPLETE_PARAMS is not reported to the callbacks
            } else if (gimapError != null) {
                owner.callbacks.onErrorCode(gimapError);
            } else {
                owner.callbacks.onError(e);
            }
            owner.errorMessages.postValue(new AuthError(e.getMessage(), e));
        } catch (IOException e) {
            owner.callbacks.onError(e);
            // Network failures are posted with a fixed message instead of the exception's own.
            owner.errorMessages.postValue(new AuthError("network error", e));
        } catch (Throwable e) {
            owner.callbacks.onError(e);
            owner.errorMessages.postValue(new AuthError(GimapError.UNKNOWN_ERROR.message, e));
        }
        owner.loading.postValue(Boolean.FALSE);
    }

    public static Runnable create(SocialGimapTask owner, GimapTrack request) {
        return new SocialGimapRunnable(owner, request);
    }
}
