package com.yandex.strannik.internal.ui.social.authenticators;

import java.util.concurrent.Callable;

/**
 * Defers NativeMailOAuthSocialViewModel.authorize until call(), passing xToken then appName.
 * The result is a raw Object, and exceptions pass through.
 */
final class NativeMailOAuthCallable implements Callable {

    private final NativeMailOAuthSocialViewModel viewModel;

    private final String xToken;

    private final String appName;

    private NativeMailOAuthCallable(NativeMailOAuthSocialViewModel viewModel, String xToken, String appName) {
        this.viewModel = viewModel;
        this.xToken = xToken;
        this.appName = appName;
    }

    public static Callable create(NativeMailOAuthSocialViewModel viewModel, String xToken, String appName) {
        return new NativeMailOAuthCallable(viewModel, xToken, appName);
    }

    @Override
    public final Object call() throws Exception {
        return viewModel.authorize(xToken, appName);
    }
}
