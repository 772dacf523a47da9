/*
 * Click listener that starts the password change on every click by calling changePassword on its
 * fragment, which posts the work to a Handler rather than running it inside the click.
 */
package com.yandex.strannik.internal.ui.suspicious;

import android.view.View;

final class ChangePasswordClickListener implements View.OnClickListener {
    private final SuspiciousEnterFragment fragment;

    private ChangePasswordClickListener(SuspiciousEnterFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SuspiciousEnterFragment fragment) {
        return new ChangePasswordClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        fragment.changePassword();
    }
}
