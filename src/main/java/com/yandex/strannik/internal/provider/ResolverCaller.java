/*
 * Pre-API 17 caller that routes each call through ContentResolver.call on the fixed provider URI,
 * passing no extra string argument.
 */
package com.yandex.strannik.internal.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class ResolverCaller implements ProviderCaller {
    private final ContentResolver resolver;
    private final Uri authority;

    public ResolverCaller(ContentResolver resolver, Uri authority) {
        Intrinsics.checkNotNull(resolver, "resolver");
        Intrinsics.checkNotNull(authority, "authority");
        this.resolver = resolver;
        this.authority = authority;
    }

    @Override
    public final Bundle call(String method, Bundle args) {
        Intrinsics.checkNotNull(method, "method");
        // The Bundle comes back as is, so a null result reaches callMethod and triggers a retry.
        return resolver.call(authority, method, null, args);
    }
}
