/*
 * A Transformer that ignores its input and returns the binding view model's socialIntent. The
 * field is read each time transform runs, not captured at construction.
 */
package com.yandex.strannik.internal.ui.social.authenticators;

import com.yandex.strannik.internal.async2.Transformer;

final class NativeBindingUserProvider implements Transformer {

    private final NativeBindingSocialViewModel viewModel;

    NativeBindingUserProvider(NativeBindingSocialViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object transform(Object intent) throws Exception {
        return viewModel.socialIntent;
    }
}
