/*
 * Routes a click on the retry control to AccountSelectorFragment.onRetryClick.
 */
package com.yandex.strannik.internal.ui.domik.selector;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    private final AccountSelectorFragment fragment;

    private RetryClickListener(AccountSelectorFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(AccountSelectorFragment fragment) {
        return new RetryClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored, and only the fragment is notified.
        AccountSelectorFragment.onRetryClick(fragment);
    }
}
