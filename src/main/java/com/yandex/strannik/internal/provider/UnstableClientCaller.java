/*
 * Caller used from API 17 on: for each call it acquires an unstable ContentProviderClient for the
 * URI, invokes the method and releases the client. With an unstable client, a crash of the
 * provider's process shows up as a RemoteException here instead of killing the calling process.
 */
package com.yandex.strannik.internal.provider;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import kotlin.jvm.internal.Intrinsics;

public final class UnstableClientCaller implements ProviderCaller {
    private final ContentResolver resolver;
    private final Uri authority;

    public UnstableClientCaller(ContentResolver resolver, Uri authority) {
        Intrinsics.checkNotNull(resolver, "resolver");
        Intrinsics.checkNotNull(authority, "authority");
        this.resolver = resolver;
        this.authority = authority;
    }

    @Override
    public final Bundle call(String method, Bundle args) throws RemoteException {
        Intrinsics.checkNotNull(method, "method");
        Bundle it = null;
        // No provider for the URI gives a null client; the call then yields null, which callMethod
        // retries.
        ContentProviderClient acquireUnstableContentProviderClient = resolver.acquireUnstableContentProviderClient(authority);
        try {
            it = acquireUnstableContentProviderClient != null ? acquireUnstableContentProviderClient.call(method, null, args) : null;
            return it;
        } finally {
            // Releasing in finally frees the client even when the call throws.
            if (acquireUnstableContentProviderClient != null) {
                acquireUnstableContentProviderClient.release();
            }
        }
    }
}
