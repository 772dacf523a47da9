/*
 * Supplies a shared failure callback that logs errors from starting the SMS retriever.
 */
package com.yandex.strannik.internal.smsretriever;

import com.google.android.gms.tasks.OnFailureListener;
import com.yandex.strannik.internal.Logger;

public final class SmsRetrieverFailureListener implements OnFailureListener {

    private static final SmsRetrieverFailureListener INSTANCE = new SmsRetrieverFailureListener();

    private SmsRetrieverFailureListener() {
    }

    /**
     * Returns the one shared instance; the listener keeps no state, so it can be attached to any
     * number of tasks.
     */
    public static OnFailureListener getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onFailure(Exception e) {
        // Failures are only logged under SmsHintHelper's tag; nothing is retried or rethrown.
        Logger.log(SmsHintHelper.TAG, "Error starting sms retriever", e);
    }
}
