/*
 * Fetches the accounts matching a track's first and last name for login recovery and hands them to
 * the RestoreLoginViewModel listener. It is the second half of the chain that
 * RestoreLoginSubmitTask schedules once the backend has returned a track id.
 */
package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.api.AuthApi;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.model.Credentials;
import com.yandex.strannik.internal.ui.domik.DomikStepFactory;

import java.util.List;

final class RestoreLoginLoadTask implements Runnable {

    private final RestoreLoginViewModel viewModel;
    private final DomikStepFactory track;

    private RestoreLoginLoadTask(RestoreLoginViewModel viewModel,
                                 DomikStepFactory track) {
        this.viewModel = viewModel;
        this.track = track;
    }

    public static Runnable create(RestoreLoginViewModel viewModel,
                                  DomikStepFactory track) {
        return new RestoreLoginLoadTask(viewModel, track);
    }

    @Override
    public final void run() {
        try {
            BackendClient backendClient = viewModel.clientChooser.getUrls(track.getEnvironment());
            String trackId = track.getTrackId();
            String lastName = track.getLastName();
            String firstName = track.getFirstName();
            final List<Credentials> credentialsList = AuthApi.parseAccountList(backendClient.execute(
                    backendClient.clientCredentials.newRequest()
                    .addPath("/1/bundle/mobile/restore_login/")
                    .addHeader("track_id", trackId)
                    .addHeader("firstname", firstName)
                    .addHeader("lastname", lastName)
                    .build()));
            // onRestored runs before loading is cleared, so an exception it throws is caught below
            // and reported as a mapped error.
            viewModel.listener.onRestored(track, credentialsList);
            viewModel.loading.postValue(false);
        } catch (Throwable e) {
            viewModel.loading.postValue(false);
            viewModel.errorMessages.postValue(viewModel.errors.map(e));
        }
    }
}
