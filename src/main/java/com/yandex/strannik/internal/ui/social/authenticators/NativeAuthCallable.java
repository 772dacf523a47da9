package com.yandex.strannik.internal.ui.social.authenticators;

import com.yandex.strannik.internal.MasterToken;
import com.yandex.strannik.internal.MasterAccount;

import java.util.concurrent.Callable;

/**
 * Defers NativeAuthSocialViewModel.authorize until call(). Exceptions pass through unchanged.
 */
final class NativeAuthCallable implements Callable<MasterAccount> {

    private final NativeAuthSocialViewModel viewModel;

    /**
     * Despite its name, this holds a MasterToken, which is passed as-is to authorize.
     */
    private final MasterToken configuration;

    private NativeAuthCallable(NativeAuthSocialViewModel viewModel, MasterToken configuration) {
        this.viewModel = viewModel;
        this.configuration = configuration;
    }

    public static Callable<MasterAccount> create(NativeAuthSocialViewModel viewModel, MasterToken configuration) {
        return new NativeAuthCallable(viewModel, configuration);
    }

    @Override
    public final MasterAccount call() throws Exception {
        return viewModel.authorize(configuration);
    }
}
