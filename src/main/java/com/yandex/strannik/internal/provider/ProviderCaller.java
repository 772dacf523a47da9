/*
 * Abstraction over a single provider call by method name, plus a factory that picks the
 * implementation by platform level: UnstableClientCaller on API 17 and above, ResolverCaller
 * below. Companion.create delegates to Factory.create.
 */
package com.yandex.strannik.internal.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

import kotlin.jvm.internal.Intrinsics;

public interface ProviderCaller {
    /**
     * AccountProviderClient.callMethod treats a null return or a thrown exception as a failed
     * attempt and retries.
     */
    Bundle call(String method, Bundle args) throws RemoteException;

    final class Companion {
        public static final Factory FACTORY = new Factory((byte) 0);

        public static final ProviderCaller create(ContentResolver resolver, Uri uri) {
            return Factory.create(resolver, uri);
        }

        public static final class Factory {

            private Factory() {
            }

            /**
             * The byte argument is ignored; it only lets FACTORY be built through the private
             * constructor.
             */
            public Factory(byte marker) {
                this();
            }

            public static ProviderCaller create(ContentResolver resolver, Uri authority) {
                Intrinsics.checkNotNull(resolver, "resolver");
                Intrinsics.checkNotNull(authority, "authority");
                // Unstable provider clients are used from API 17 on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    return (ProviderCaller) new UnstableClientCaller(resolver, authority);
                } else {
                    return (ProviderCaller) new ResolverCaller(resolver, authority);
                }
            }
        }
    }
}
