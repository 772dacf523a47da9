/*
 * Routes a click on the selector's continue control to AccountSelectorFragment.onContinueClick.
 */
package com.yandex.strannik.internal.ui.domik.selector;

import android.view.View;

final class ContinueClickListener implements View.OnClickListener {

    private final AccountSelectorFragment fragment;

    private ContinueClickListener(AccountSelectorFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(AccountSelectorFragment fragment) {
        return new ContinueClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored, and only the fragment is notified.
        AccountSelectorFragment.onContinueClick(fragment);
    }
}
