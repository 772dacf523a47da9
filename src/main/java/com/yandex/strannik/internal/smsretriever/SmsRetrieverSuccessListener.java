/*
 * Supplies a shared success callback that does nothing; it is the counterpart of
 * SmsRetrieverFailureListener.
 */
package com.yandex.strannik.internal.smsretriever;

import com.google.android.gms.tasks.OnSuccessListener;

public final class SmsRetrieverSuccessListener implements OnSuccessListener {

    private static final SmsRetrieverSuccessListener INSTANCE = new SmsRetrieverSuccessListener();

    private SmsRetrieverSuccessListener() {
    }

    /**
     * Typed as a raw OnSuccessListener so that the same instance can be registered on a task of
     * any result type.
     */
    public static OnSuccessListener getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onSuccess(Object o) {
        // nothing to do on success
    }
}
