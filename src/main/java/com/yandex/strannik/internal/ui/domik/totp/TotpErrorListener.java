/*
 * Clears the TOTP screen's error display each time the consumer is called. The passed value is
 * ignored, so any call hides the error whatever it carries.
 */
package com.yandex.strannik.internal.ui.domik.totp;

import com.yandex.strannik.internal.async2.ResultConsumer;

final class TotpErrorListener implements ResultConsumer {
    private final TotpFragment fragment;

    TotpErrorListener(TotpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object it) {
        fragment.hideError();
    }
}
