/*
 * Submits a phone number on a background run and decides the next step of the phone flow. Without
 * a track id it starts phone authorization and takes the new track id and normalized number from
 * the result. With a track id it asks the backend to validate the number, which yields its E.164
 * form. Either way it then requests the track status and routes it to the PhoneNumberViewModel
 * listener or to its errorMessages, clearing loading on every path that ends in this method.
 */
package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.model.AuthStatus;
import com.yandex.strannik.internal.model.ProfileSettings;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.domik.DomikStepFactory;

import java.io.IOException;

import org.json.JSONException;

final class PhoneNumberSubmitTask implements Runnable {

    private final PhoneNumberViewModel viewModel;
    private final DomikStepFactory track;
    private final String language;
    private final String phoneNumber;

    private PhoneNumberSubmitTask(PhoneNumberViewModel viewModel,
                                     DomikStepFactory track,
                                     String language,
                                     String phoneNumber) {
        this.viewModel = viewModel;
        this.track = track;
        this.language = language;
        this.phoneNumber = phoneNumber;
    }

    public static Runnable create(PhoneNumberViewModel viewModel,
                                  DomikStepFactory track,
                                  String language,
                                  String phoneNumber) {
        return new PhoneNumberSubmitTask(viewModel, track, language, phoneNumber);
    }

    @Override
    public final void run() {
        final Environment environment = track.getEnvironment();
        final BackendClient backendClient = viewModel.clientChooser.getUrls(environment);
        try {
            String processId = track.trackId;
            // getTrackResponse is called even when the track id is null, and its result is what
            // both branches and the status request use as the display language.
            String displayLanguage = backendClient.getTrackResponse(processId, language);
            String normalizedPhoneNumber;
            if (processId == null) {
                // No track yet: start one for the phone number
                ProfileSettings result = viewModel.loginHelper.startPhoneAuth(environment,
                        phoneNumber,
                        true,
                        displayLanguage,
                        null,
                        null);
                // isFull decides success: result.title becomes the track id and result.url the
                // normalized number. For example, a full result whose url is null ends in "unknown
                // error" before any status request.
                if (result.isFull) {
                    processId = result.title;
                    normalizedPhoneNumber = result.url;
                    if (normalizedPhoneNumber == null) {
                        Logger.reportError(new RuntimeException("Formatted phone number null"));
                        viewModel.errorMessages.postValue(new AuthError("unknown error", (byte) 0));
                        viewModel.loading.postValue(false);
                        return;
                    }
                    if (!result.isFull) {
                        Logger.reportError(new RuntimeException("Can't register"));
                        viewModel.errorMessages.postValue(new AuthError("unknown error", (byte) 0));
                        viewModel.loading.postValue(false);
                        return;
                    }
                    if (processId == null) {
                        Logger.reportError(new RuntimeException("track_id null"));
                        viewModel.errorMessages.postValue(new AuthError("unknown error", (byte) 0));
                        viewModel.loading.postValue(false);
                        return;
                    }

                } else {
                    // A result that is not full reports its first alias (aliases [a, b] posts a),
                    // or "unknown error" when the list is null or empty.
                    if (result.aliases != null && !result.aliases.isEmpty()) {
                        viewModel.errorMessages.postValue(new AuthError(result.aliases.get(0), (byte) 0));
                    } else {
                        viewModel.errorMessages.postValue(new AuthError("unknown error", (byte) 0));
                    }
                    viewModel.loading.postValue((false));
                    return;
                }
            } else {
                // Existing track: validate the phone number on it
                BackendClient validationClient = viewModel.clientChooser.getUrls(environment);
                // The validate endpoint returns the number normalized to E.164, and that replaces
                // the raw input for the status request and the new track.
                normalizedPhoneNumber = AuthApi.parsePhoneE164(validationClient.execute(
                        validationClient.clientCredentials.newRequest()
                        .addPath("/1/bundle/mobile/validate/phone_number/")
                        .addHeader("track_id", processId)
                        .addHeader("phone_number", phoneNumber)
                        .build()));
            }

            // The status request carries the track id, the normalized number, the display
            // language, a null and this app's package name taken from the coordinator's context.
            final AuthStatus status = backendClient.getTrackStatus(processId, normalizedPhoneNumber, displayLanguage, null, viewModel.loginHelper.context.getPackageName());
            viewModel.loading.postValue(false);
            // The new track is built before dispatch so that the listener gets the track id,
            // normalized number and language together.
            DomikStepFactory newTrack = track.withTrackId(processId)
                    .withPhoneNumber(normalizedPhoneNumber).withLanguage(displayLanguage);
            // Checked in this order: needsConfirmation goes to onPhoneSubmitted, isPending posts
            // the limit-exceeded code, a non-null message is posted as the error code, and any
            // other status goes to onPhoneSubmittedWithStatus. A status that is both pending and
            // carrying a message reports only the limit.
            if (status.needsConfirmation) {
                viewModel.listener.onPhoneSubmitted(newTrack);
            } else if (status.isPending) {
                viewModel.errorMessages.postValue(new AuthError("confirmation_code.limit_exceeded", (byte) 0));
            } else if (status.message != null) {
                viewModel.errorMessages.postValue(new AuthError(status.message, (byte) 0));
            } else {
                viewModel.listener.onPhoneSubmittedWithStatus(newTrack, status);
            }
            viewModel.loading.postValue(false);
        } catch (JSONException | IOException | ExpiredTokenException e) {
            track.withPhoneNumber(phoneNumber);
            viewModel.loading.postValue(false);
            viewModel.errorMessages.postValue(viewModel.errors.map(e));
        }
    }
}
