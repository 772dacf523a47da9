/*
 * Turns a click on a view into a call to the static AccountSuggestionsFragment.handleClick,
 * passing the fragment captured at creation. The private constructor leaves create as the only way
 * to build one.
 */
package com.yandex.strannik.internal.ui.domik.suggestions;

import android.support.annotation.NonNull;
import android.view.View;

final class AccountSuggestionsClickListener implements View.OnClickListener {
    @NonNull
    private final AccountSuggestionsFragment fragment;

    private AccountSuggestionsClickListener(@NonNull AccountSuggestionsFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(@NonNull AccountSuggestionsFragment fragment) {
        return new AccountSuggestionsClickListener(fragment);
    }

    @Override
    public final void onClick(final View view) {
        AccountSuggestionsFragment.handleClick(fragment);
    }
}
