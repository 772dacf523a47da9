/*
 * Transformer that takes a Context and returns AuthSdkPresenter.createRouterIntent for the router
 * params captured at creation. Every call on one instance uses the same params, and an input that
 * is not a Context fails the cast.
 */
package com.yandex.strannik.internal.ui.authsdk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.async2.Transformer;

final class ContextMapper implements Transformer {
    private final RouterParams properties;

    private ContextMapper(@NonNull RouterParams properties) {
        this.properties = properties;
    }

    public static Transformer create(@NonNull RouterParams properties) {
        return new ContextMapper(properties);
    }

    @Override
    public final Object transform(@Nullable Object e) throws Exception {
        return AuthSdkPresenter.createRouterIntent(properties, (Context) e);
    }
}
