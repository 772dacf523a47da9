/*
 * Single shared ResultConsumer that casts each consumed value to Throwable and hands it to
 * SuspiciousEnterViewModel.logMapError; it keeps no state, so one instance serves every caller.
 */
package com.yandex.strannik.internal.ui.suspicious;

import com.yandex.strannik.internal.async2.ResultConsumer;

final class ErrorCallback implements ResultConsumer {

    private static final ErrorCallback INSTANCE = new ErrorCallback();

    private ErrorCallback() {
    }

    public static ResultConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public final void accept(Object o) {
        SuspiciousEnterViewModel.logMapError((Throwable) o);
    }
}
