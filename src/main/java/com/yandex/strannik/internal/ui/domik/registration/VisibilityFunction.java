/*
 * Keyboard visibility callback for the phone screen that switches between a full layout, with the
 * logo shown, and a compact one, with the logo hidden and the spacers and legal text shown.
 */
package com.yandex.strannik.internal.ui.domik.registration;

import android.support.annotation.NonNull;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class VisibilityFunction implements Function1<Boolean, Unit> {
    @NonNull
    private final PhoneRegistrationFragment fragment;

    private VisibilityFunction(@NonNull PhoneRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    public static Function1<Boolean, Unit> create(@NonNull PhoneRegistrationFragment fragment) {
        return new VisibilityFunction(fragment);
    }

    @Override
    public final Unit invoke(Boolean aBoolean) {
        // The layout is compact when the keyboard is visible or the theme flag forces it. For
        // example, a hidden keyboard with the flag false shows the logo and hides the other three
        // views.
        boolean compactMode = aBoolean || fragment.keyboardShown;
        fragment.logoView.setVisibility(compactMode ? View.GONE : View.VISIBLE);
        fragment.topSpacer.setVisibility(compactMode ? View.VISIBLE : View.GONE);
        fragment.bottomSpacer.setVisibility(compactMode ? View.VISIBLE : View.GONE);
        fragment.legalText.setVisibility(compactMode ? View.VISIBLE : View.GONE);
        return null;
    }
}
