/*
 * Holds a browser-auth view model and an access token so that the static
 * BrowserAuthSocialViewModel.fetchAccount runs only when call() is invoked. The private
 * constructor leaves create as the only way to build one.
 */
package com.yandex.strannik.internal.ui.social.authenticators;

import java.util.concurrent.Callable;

final class BrowserAuthCallable implements Callable {

    private final BrowserAuthSocialViewModel viewModel;

    private final String accessToken;

    private BrowserAuthCallable(BrowserAuthSocialViewModel viewModel, String accessToken) {
        this.viewModel = viewModel;
        this.accessToken = accessToken;
    }

    public static Callable create(BrowserAuthSocialViewModel viewModel, String accessToken) {
        return new BrowserAuthCallable(viewModel, accessToken);
    }

    @Override
    public final Object call() throws Exception {
        // The static method takes the view model explicitly. Its result is returned as a raw
        // Object, and any exception it throws passes through unchanged.
        return BrowserAuthSocialViewModel.fetchAccount(viewModel, accessToken);
    }
}
