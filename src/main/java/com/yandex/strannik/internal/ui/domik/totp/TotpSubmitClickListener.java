/*
 * Sends a click on the TOTP screen's next button to TotpFragment.submit, so the button and the
 * keyboard Done action share one submission path.
 */
package com.yandex.strannik.internal.ui.domik.totp;

import android.support.annotation.NonNull;
import android.view.View;

final class TotpSubmitClickListener implements View.OnClickListener {
    @NonNull
    private final TotpFragment fragment;

    private TotpSubmitClickListener(@NonNull TotpFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(@NonNull TotpFragment fragment) {
        return new TotpSubmitClickListener(fragment);
    }

    @Override
    public final void onClick(final View view) {
        fragment.submit();
    }
}
