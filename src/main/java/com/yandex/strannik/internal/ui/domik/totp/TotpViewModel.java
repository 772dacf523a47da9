/*
 * Holds the OTP controller for the TOTP screen and turns its two outcomes into view-model output.
 * A received token becomes a result through postResult. An error is posted to resultEvents and its
 * code is reported as an error event. The controller is registered with addInteraction, and the
 * fragment reaches it through the package-visible totpController field.
 */
package com.yandex.strannik.internal.ui.domik.totp;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.Token;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.async.OtpViewModel;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.domik.AuthTrack;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikViewModel;

class TotpViewModel extends BaseDomikViewModel {

    @NonNull
    final OtpViewModel totpController;

    TotpViewModel(@NonNull AuthCoordinator authCoordinator, @NonNull EventReporter eventReporter) {
        super(eventReporter);
        OtpViewModel.OtpListener listener = new OtpViewModel.OtpListener() {
            @Override
            public void onOtpReceived(@NonNull AuthTrack authTrack, @NonNull MasterAccount masterAccount, @NonNull Token token) {
                postResult(authTrack, masterAccount, token);
            }

            @Override
            public void onOtpError(@NonNull AuthError error) {
                // The error is posted before its code is reported, so the screen receives it even
                // if reporting throws.
                resultEvents.postValue(error);
                eventReporter.reportError(error.errorCode);
            }
        };
        this.totpController =
            addInteraction(new OtpViewModel(authCoordinator, errorMapper, listener));
    }
}
