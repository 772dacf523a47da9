/*
 * Pairs a mail web-view view model with a token and delays the static
 * WebViewAuthMailOAuthViewModel.fetchAccount until call(). Because the Callable type is raw,
 * callers receive an untyped Object.
 */
package com.yandex.strannik.internal.ui.social.authenticators;

import java.util.concurrent.Callable;

final class WebViewAuthMailOAuthCallable implements Callable {

    private final WebViewAuthMailOAuthViewModel viewModel;

    private final String token;

    private WebViewAuthMailOAuthCallable(WebViewAuthMailOAuthViewModel viewModel, String token) {
        this.viewModel = viewModel;
        this.token = token;
    }

    public static Callable create(WebViewAuthMailOAuthViewModel viewModel, String token) {
        return new WebViewAuthMailOAuthCallable(viewModel, token);
    }

    @Override
    public final Object call() throws Exception {
        // Exceptions propagate unchanged to the caller of call().
        return WebViewAuthMailOAuthViewModel.fetchAccount(viewModel, token);
    }
}
