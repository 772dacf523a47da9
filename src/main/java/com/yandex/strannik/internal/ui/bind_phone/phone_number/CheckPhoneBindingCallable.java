/*
 * Wraps BindPhoneProperties in a deferred factory: call() builds a BindPhoneSmsFragment only when
 * it is invoked. This lets SubmitPhoneNumberRunnable hand a ScreenTransition this factory instead
 * of a finished fragment.
 */
package com.yandex.strannik.internal.ui.bind_phone.phone_number;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.ui.bind_phone.BindPhoneProperties;
import com.yandex.strannik.internal.ui.bind_phone.sms.BindPhoneSmsFragment;

import java.util.concurrent.Callable;

final class CheckPhoneBindingCallable implements Callable {
    @NonNull
    private final BindPhoneProperties properties;

    private CheckPhoneBindingCallable(@NonNull BindPhoneProperties properties) {
        this.properties = properties;
    }

    @NonNull
    public static Callable create(@NonNull BindPhoneProperties properties) {
        return new CheckPhoneBindingCallable(properties);
    }

    @Override
    public final Object call() throws Exception {
        return BindPhoneSmsFragment.newInstance(properties);
    }
}
