/*
 * Hands the result of an asynchronous Smart Lock credential request to a thread blocked on a
 * latch. The caller creates the AtomicReference and the CountDownLatch, passes both to create, and
 * reads the reference after await returns. onResult stores a credential only on a successful
 * status, and it counts the latch down in every case, so the waiter is released even on failure.
 */
package com.yandex.strannik.internal.autologin;

import android.support.annotation.NonNull;

import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

final class CredentialResultCallback implements
        ResultCallback<CredentialRequestResult> {

    @NonNull
    private final AtomicReference<Credential> reference;
    @NonNull
    private final CountDownLatch latch;

    private CredentialResultCallback(@NonNull AtomicReference<Credential> ref, @NonNull CountDownLatch latch) {
        this.reference = ref;
        this.latch = latch;
    }

    @NonNull
    public static ResultCallback<CredentialRequestResult> create(@NonNull AtomicReference<Credential> reference, @NonNull CountDownLatch latch) {
        return new CredentialResultCallback(reference, latch);
    }

    @Override
    public void onResult(CredentialRequestResult result) {
        final Status status = result.getStatus();
        if (status.isSuccess()) {
            final Credential credential = result.getCredential();
            // A credential lacking either the id or the password is dropped, so the reference
            // stays null and the waiter sees no result.
            if (credential != null && credential.getId() != null && credential.getPassword() != null) {
                reference.set(credential);
            }
        }
        latch.countDown();
    }
}
