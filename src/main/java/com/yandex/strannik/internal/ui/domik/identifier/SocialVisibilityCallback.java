/*
 * Keyboard listener on the activity's keyboard detector: it receives a Boolean for keyboard
 * visibility and shows the social message and buttons only while the keyboard is hidden and social
 * auth is available.
 */
package com.yandex.strannik.internal.ui.domik.identifier;

import android.view.View;

import kotlin.jvm.functions.Function1;

final class SocialVisibilityCallback implements Function1 {
    private final IdentifierFragment fragment;

    private SocialVisibilityCallback(IdentifierFragment fragment) {
        this.fragment = fragment;
    }

    public static Function1 create(IdentifierFragment fragment) {
        return new SocialVisibilityCallback(fragment);
    }

    @Override
    public final Object invoke(Object o) {
        Boolean visible = (Boolean) o;

        // For example, a shown keyboard gives false and hides both views; a hidden keyboard with
        // social auth unavailable also hides them, matching what onViewCreated sets.
        boolean showSocials = fragment.isSocialAuthAvailable() && !visible;
        fragment.socialMessageView.setVisibility(showSocials ? View.VISIBLE : View.GONE);
        fragment.socialButtonsContainer.setVisibility(showSocials ? View.VISIBLE : View.GONE);

        return null;
    }
}
