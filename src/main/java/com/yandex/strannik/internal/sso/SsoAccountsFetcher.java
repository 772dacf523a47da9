/*
 * Holds the package verifier and sync helper it is given. Its companion checks provider responses
 * for an "error-message" entry; SsoContentClient.getAccounts2 runs that check before parsing any
 * accounts.
 */
package com.yandex.strannik.internal.sso;

import android.os.Bundle;

import com.yandex.strannik.internal.sso.announcing.SsoAccountsSyncHelper;

import kotlin.jvm.internal.Intrinsics;

public final class SsoAccountsFetcher {
    private static final String className = SsoAccountsFetcher.class.getSimpleName();
    final SsoPackageVerifier ssoApplicationsResolver;
    final SsoAccountsSyncHelper ssoAccountsSyncHelper;

    public SsoAccountsFetcher(
            SsoPackageVerifier ssoApplicationsResolver,
            SsoAccountsSyncHelper ssoAccountsSyncHelper) {
        Intrinsics.checkParameterIsNotNull(ssoApplicationsResolver, "ssoApplicationsResolver");
        Intrinsics.checkParameterIsNotNull(ssoAccountsSyncHelper, "ssoAccountsSyncHelper");
        this.ssoApplicationsResolver = ssoApplicationsResolver;
        this.ssoAccountsSyncHelper = ssoAccountsSyncHelper;
    }

    public static final class SsoAccountsFetcherCompanion {
        public static void checkForError(Bundle bundle) throws Throwable {
            Intrinsics.checkParameterIsNotNull(bundle, "bundle");
            // A bundle without this key passes silently. With it, the stored text becomes the
            // exception message, even when that text is null.
            if (bundle.containsKey("error-message")) {
                throw new RuntimeException(bundle.getString("error-message"));
            }
        }
    }

    public static final SsoAccountsFetcherCompanion companion = new SsoAccountsFetcherCompanion();

}
