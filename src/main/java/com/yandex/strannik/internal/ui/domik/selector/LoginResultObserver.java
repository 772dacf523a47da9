/*
 * Passes each successful login result, an account and its token, to
 * AccountSelectorFragment.onLoginResult. This matches the type posted to the view model's
 * loginResult.
 */
package com.yandex.strannik.internal.ui.domik.selector;

import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.ui.binding.ValueObserver;

final class LoginResultObserver implements ValueObserver<AuthCoordinator.AuthResult> {

    private final AccountSelectorFragment fragment;

    private LoginResultObserver(AccountSelectorFragment fragment) {
        this.fragment = fragment;
    }

    public static ValueObserver create(AccountSelectorFragment fragment) {
        return new LoginResultObserver(fragment);
    }

    @Override
    public final void onChanged(AuthCoordinator.AuthResult loginResult) {
        // The result is forwarded unchanged; what happens next is decided by the fragment.
        AccountSelectorFragment.onLoginResult(fragment, loginResult);
    }
}
