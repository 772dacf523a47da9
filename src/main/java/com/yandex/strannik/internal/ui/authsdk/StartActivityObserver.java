/*
 * Observes the presenter's dialog events. Each IntentFactory builds an intent from the fragment's
 * context and starts it for a result with the factory's request code, so the answer returns to the
 * fragment's onActivityResult.
 */
package com.yandex.strannik.internal.ui.authsdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.ui.base.IntentFactory;
import com.yandex.strannik.internal.ui.binding.ValueObserver;

final class StartActivityObserver implements ValueObserver {
    private final AuthSdkFragment fragment;

    private StartActivityObserver(@NonNull AuthSdkFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    public static ValueObserver create(@NonNull AuthSdkFragment fragment) {
        return new StartActivityObserver(fragment);
    }

    @Override
    public final void onChanged(@Nullable Object value) {
        IntentFactory factory = (IntentFactory) value;
        fragment.startActivityForResult(factory.createIntent(fragment.requireContext()), factory.requestCode);
    }
}
