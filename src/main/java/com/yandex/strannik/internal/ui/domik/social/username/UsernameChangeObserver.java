/*
 * Adapts observed values into calls to SocialUsernameFragment.showResult, casting each value to
 * DomikResult. Because the constructor is private, wrap is the only way to create one.
 */
package com.yandex.strannik.internal.ui.domik.social.username;

import com.yandex.strannik.internal.ui.binding.ValueObserver;
import com.yandex.strannik.internal.ui.domik.DomikResult;

final class UsernameChangeObserver implements ValueObserver {

    private final SocialUsernameFragment fragment;

    private UsernameChangeObserver(SocialUsernameFragment fragment) { this.fragment = fragment; }

    public static ValueObserver wrap(SocialUsernameFragment socialUsernameFragment) {
        return new UsernameChangeObserver(socialUsernameFragment);
    }

    @Override
    public final void onChanged(Object result) {
        // A value that is not a DomikResult fails this cast with a ClassCastException.
        SocialUsernameFragment.showResult(this.fragment, (DomikResult) result);
    }
}
