/*
 * Binds a web-view auth view model to the LoginResult returned by the web page. The static
 * WebViewAuthSocialViewModel.fetchAccount then runs only when call() is invoked, which
 * onActivityResult arranges on a background Task.
 */
package com.yandex.strannik.internal.ui.social.authenticators;

import com.yandex.strannik.internal.LoginResult;
import com.yandex.strannik.internal.MasterAccount;

import java.util.concurrent.Callable;

final class WebViewAuthCallable implements Callable<MasterAccount> {

    private final WebViewAuthSocialViewModel viewModel;

    private final LoginResult loginResult;

    private WebViewAuthCallable(WebViewAuthSocialViewModel viewModel, LoginResult loginResult) {
        this.viewModel = viewModel;
        this.loginResult = loginResult;
    }

    public static Callable<MasterAccount> create(WebViewAuthSocialViewModel viewModel, LoginResult loginResult) {
        return new WebViewAuthCallable(viewModel, loginResult);
    }

    @Override
    public final MasterAccount call() throws Exception {
        // Any exception thrown here reaches whoever runs the callable unchanged.
        return WebViewAuthSocialViewModel.fetchAccount(viewModel, loginResult);
    }
}
