/*
 * Forwards each event from the username view model's track result stream to
 * UsernameInputFragment.onDomikResult. The value is cast to DomikResult, so any other type fails
 * with ClassCastException.
 */
package com.yandex.strannik.internal.ui.domik.username;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.ui.binding.ValueObserver;
import com.yandex.strannik.internal.ui.domik.DomikResult;

final class UsernameChangedListener implements ValueObserver {
    @NonNull
    private final UsernameInputFragment fragment;

    private UsernameChangedListener(@NonNull UsernameInputFragment fragment) {
        this.fragment = fragment;
    }

    public static ValueObserver create(@NonNull UsernameInputFragment fragment) {
        return new UsernameChangedListener(fragment);
    }

    @Override
    public final void onChanged(@NonNull Object it) {
        UsernameInputFragment.onDomikResult(fragment, (DomikResult) it);
    }
}
