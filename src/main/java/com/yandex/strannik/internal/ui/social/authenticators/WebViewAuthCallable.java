package com.yandex.strannik.internal.ui.social.authenticators;

import com.yandex.strannik.internal.LoginResult;

import java.util.concurrent.Callable;

/**
 * Lets Task.fromCallable run WebViewAuthSocialViewModel.fetchAccount on a background task. The
 * LoginResult is captured when the callable is created.
 */
final class WebViewAuthCallable implements Callable {

    private final WebViewAuthSocialViewModel viewModel;

    private final LoginResult loginResult;

    private WebViewAuthCallable(WebViewAuthSocialViewModel viewModel, LoginResult loginResult) {
        this.viewModel = viewModel;
        this.loginResult = loginResult;
    }

    public static Callable create(WebViewAuthSocialViewModel viewModel, LoginResult loginResult) {
        return new WebViewAuthCallable(viewModel, loginResult);
    }

    @Override
    public final Object call() throws Exception {
        return WebViewAuthSocialViewModel.fetchAccount(viewModel, loginResult);
    }
}
