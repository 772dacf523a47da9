/*
 * Starts login recovery for a track and, when that succeeds, chains RestoreLoginLoadTask with the
 * track id the backend returned.
 */
package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.ui.domik.DomikStepFactory;

final class RestoreLoginSubmitTask implements Runnable {

    private final RestoreLoginViewModel viewModel;
    private final DomikStepFactory track;

    private RestoreLoginSubmitTask(RestoreLoginViewModel viewModel,
                DomikStepFactory track) {
        this.viewModel = viewModel;
        this.track = track;
    }

    public static Runnable create(RestoreLoginViewModel viewModel,
                                  DomikStepFactory track) {
        return new RestoreLoginSubmitTask(viewModel, track);
    }

    @Override
    public final void run() {
        try {
            // The track id, display language, phone number and both names go to startRestoreLogin,
            // and the returned id replaces the track's own for the follow-up task.
            String trackId = viewModel.clientChooser.getUrls(track.getEnvironment()).startRestoreLogin(
                    track.getTrackId(), track.displayLanguage, track.getPhoneNumber(), track.firstName, track.lastName);
            // Loading is left on here; the load task, added to the same actionQueue, is what
            // clears it.
            viewModel.runAction(Task.runAsync(RestoreLoginLoadTask.create(viewModel, track.withTrackId(trackId))));
        } catch (Throwable e) {
            viewModel.loading.postValue(false);
            viewModel.errorMessages.postValue(viewModel.errors.map(e));
        }
    }
}
