/*
 * Wraps a call to DomikAuthTask.performAuth in a Runnable so it can be scheduled as a task.
 */
package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.ui.domik.AuthTrack;

final class PhoneNumberRetryTask implements Runnable {

    private final DomikAuthTask viewModel;
    private final AuthTrack track;
    private final String language;
    private final boolean isRetry;

    private PhoneNumberRetryTask(DomikAuthTask viewModel, AuthTrack track, String language, boolean isRetry) {
        this.viewModel = viewModel;
        this.track = track;
        this.language = language;
        this.isRetry = isRetry;
    }

    public static Runnable create(DomikAuthTask viewModel, AuthTrack track, String language, boolean isRetry) {
        return new PhoneNumberRetryTask(viewModel, track, language, isRetry);
    }

    @Override
    public final void run() {
        // Passes the view model, track, language and retry flag exactly as they were captured at
        // creation, and reads nothing again at run time.
        DomikAuthTask.performAuth(viewModel, track, language, isRetry);
    }
}
