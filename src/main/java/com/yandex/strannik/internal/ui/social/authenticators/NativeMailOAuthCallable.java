/*
 * Captures a mail view model together with an xToken and an app name, so that authorization
 * against that view model waits until a caller runs it as a Callable.
 */
package com.yandex.strannik.internal.ui.social.authenticators;

import com.yandex.strannik.internal.MasterAccount;

import java.util.concurrent.Callable;

/**
 * Defers NativeMailOAuthSocialViewModel.authorize until call(), passing xToken then appName.
 * The result is the account, and exceptions pass through.
 */
final class NativeMailOAuthCallable implements Callable<MasterAccount> {

    private final NativeMailOAuthSocialViewModel viewModel;

    private final String xToken;

    private final String appName;

    private NativeMailOAuthCallable(NativeMailOAuthSocialViewModel viewModel, String xToken, String appName) {
        this.viewModel = viewModel;
        this.xToken = xToken;
        this.appName = appName;
    }

    /**
     * Unlike the sibling factories, create returns the concrete NativeMailOAuthCallable rather
     * than the Callable interface.
     */
    public static NativeMailOAuthCallable create(NativeMailOAuthSocialViewModel viewModel, String xToken, String appName) {
        return new NativeMailOAuthCallable(viewModel, xToken, appName);
    }

    @Override
    public final MasterAccount call() throws Exception {
        // Both arguments are Strings, so swapping their order would still compile and would pass
        // the wrong values.
        return viewModel.authorize(xToken, appName);
    }
}
