/*
 * Handles successful verification: each value posted to smsCodeResult is taken as the bound phone
 * number and passed, with the fragment's current properties, to DomikActivity.onPhoneBound.
 */
package com.yandex.strannik.internal.ui.bind_phone.sms;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.ui.binding.ValueObserver;
import com.yandex.strannik.internal.ui.bind_phone.BindPhoneProperties;
import com.yandex.strannik.internal.ui.domik.DomikActivity;

final class SmsErrorObserver implements ValueObserver {
    @NonNull
    private final BindPhoneSmsFragment fragment;

    private SmsErrorObserver(@NonNull BindPhoneSmsFragment fragment) {
        this.fragment = fragment;
    }

    public static ValueObserver create(@NonNull BindPhoneSmsFragment fragment) {
        return new SmsErrorObserver(fragment);
    }

    @Override
    public final void onChanged(Object o) {
        ((DomikActivity) fragment.requireActivity()).onPhoneBound((BindPhoneProperties) fragment.properties, (String) o);
    }
}
