/*
 * Submits an SMS confirmation code for a track on a background run and reports the outcome through
 * its ConfirmSmsViewModel. It posts the track id and code to the phone confirm commit endpoint,
 * then clears loading and, depending on the result, calls the listener or posts an error code.
 */
package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.model.CodeCheckResult;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.domik.BaseTrack;

final class ConfirmSmsTask implements Runnable {

    private final ConfirmSmsViewModel viewModel;
    private final BaseTrack track;
    private final String code;

    private ConfirmSmsTask(ConfirmSmsViewModel viewModel,
                           BaseTrack track,
                           String code) {
        this.viewModel = viewModel;
        this.track = track;
        this.code = code;
    }

    public static Runnable create(ConfirmSmsViewModel viewModel, BaseTrack track, String code) {
        return new ConfirmSmsTask(viewModel, track, code);
    }

    @Override
    public final void run() {
        try {
            BackendClient backendClient = viewModel.clientChooser.getUrls(track.getEnvironment());
            String trackId = track.getTrackId();
            CodeCheckResult  result = AuthApi.parseCodeConfirmResult(backendClient.execute(
                    backendClient.clientCredentials.newRequest()
                        .addPath("/1/bundle/phone/confirm/commit/")
                        .addHeader("track_id", trackId)
                        .addHeader("code", code)
                        .build()));
            // Loading is cleared before the switch, so it is off whichever branch runs.
            viewModel.loading.postValue(false);
            // CORRECT hands the unchanged track to onSmsConfirmed, and INCORRECT and
            // CONFIRMATIONS_LIMIT_EXCEEDED each post a fixed error code. Any other value just
            // leaves loading off with nothing reported.
            switch (result) {
                case CORRECT:
                    viewModel.listener.onSmsConfirmed(track);
                    break;
                case INCORRECT:
                    viewModel.errorMessages.postValue(new AuthError("confirmation_code.incorrect", (byte) 0));
                    break;
                case CONFIRMATIONS_LIMIT_EXCEEDED:
                    viewModel.errorMessages.postValue(new AuthError("confirmation_code.limit_exceeded", (byte) 0));
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            viewModel.loading.postValue(false);
            viewModel.errorMessages.postValue(viewModel.errors.map(e));
            Logger.error(ConfirmSmsViewModel.TAG, "Verify sms error:", e);
        }
    }
}
