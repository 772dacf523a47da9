package com.yandex.strannik.internal.ui.base;

import android.content.Context;
import android.content.Intent;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.async2.Transformer;

/**
 * Factory for intent-start-for-result operation.
 */
public final class IntentFactory {
    /**
     * Creates intent to start from context.
     */
    private final Transformer<Context, Intent> intentCreator;

    /**
     * Request code suitable for passing to {@link Activity#startActivityForResult(Intent, int)}
     */
    public final int requestCode;

    /**
     * Initializes factory.
     */
    public IntentFactory(@NonNull Transformer<Context, Intent> intentCreator, int requestCode) {

        this.intentCreator = intentCreator;
        this.requestCode = requestCode;
    }

    /**
     * Creates intent instance from factory.
     */
    @NonNull
    public final Intent createIntent(@NonNull Context context) {
        // Any failure of the creator, checked or not, is rethrown wrapped in
        // IllegalStateException, so callers need no throws clause and always get either an intent
        // or an unchecked exception.
        try {
            return intentCreator.transform(context);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
