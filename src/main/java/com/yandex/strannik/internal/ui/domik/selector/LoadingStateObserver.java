/*
 * Passes each loading-flag value, such as the view model's loadingState, to the fragment's
 * setLoading so the UI can show or hide progress.
 */
package com.yandex.strannik.internal.ui.domik.selector;

import com.yandex.strannik.internal.ui.binding.ValueObserver;

final class LoadingStateObserver implements ValueObserver<Boolean> {

    private final AccountSelectorFragment fragment;

    private LoadingStateObserver(AccountSelectorFragment fragment) {
        this.fragment = fragment;
    }

    public static ValueObserver create(AccountSelectorFragment fragment) {
        return new LoadingStateObserver(fragment);
    }

    @Override
    public final void onChanged(Boolean value) {
        fragment.setLoading(value);
    }
}
