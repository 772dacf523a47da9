package com.yandex.strannik.internal.ui.social.authenticators;

import com.yandex.strannik.internal.async2.Transformer;

final class NativeMailOAuthProvider implements Transformer {

    private final NativeMailOAuthSocialViewModel viewModel;

    NativeMailOAuthProvider(NativeMailOAuthSocialViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * The input is ignored. It returns the view model's intent as it is when transform runs.
     */
    @Override
    public final Object transform(Object intent) throws Exception {
        return viewModel.intent;
    }
}
