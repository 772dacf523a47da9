/*
 * callProvider builds a content URI from a fixed prefix plus the target package and calls a named
 * provider method through ProviderCaller. A RemoteException triggers one retry; any other failure
 * is logged, reported as an SSO error and turned into a null result. getAccounts2 sits on top: it
 * reports a fetch event, calls GetAccounts, rejects a null or error response, and parses the
 * accounts with SsoAccount's serializer.
 */
package com.yandex.strannik.internal.sso;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.provider.ProviderCaller;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * This class provides methods for calling SSO-aware apps.
 * Communication is done through their ContentProvider.
 */
public final class SsoContentClient {
    private static final String className = SsoContentClient.class.getSimpleName();
    private final Context context;
    private final EventReporter eventReporter;

    public SsoContentClient(Context context, EventReporter eventReporter) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(eventReporter, "eventReporter");
        this.context = context;
        this.eventReporter = eventReporter;
    }

    /**
     * Returns null when both attempts fail, on any other exception, or when the provider itself
     * returns null. Callers must handle that case.
     */
    public final Bundle callProvider(String authority, SsoContentProvider.Method method, Bundle extras) {
        Bundle bundle = null;
        ContentResolver contentResolver = context.getContentResolver();
        Intrinsics.checkExpressionValueIsNotNull(contentResolver, "context.contentResolver");
        Uri parse = Uri.parse("content://com.yandex.strannik.internal.sso." + authority);
        Intrinsics.checkExpressionValueIsNotNull(parse, "Uri.parse(\"content://$PR…IDER_PREFIX$packageName\")");
        ProviderCaller create = ProviderCaller.Companion.Factory.create(contentResolver, parse);
        try {
            try {
                // The enum constant's name is the method string sent to the provider.
                bundle = create.call(method.name(), extras);
            } catch (RemoteException e) {
                String str = className;
                Intrinsics.checkExpressionValueIsNotNull(str, "TAG");
                Logger.log(str, "call, trying again: " + e.getMessage());
                // This retry sits outside the inner catch, so a second failure goes to the outer
                // handler.
                bundle = create.call(method.name(), extras);
            }
        } catch (Exception e2) {
            String str2 = className;
            Intrinsics.checkExpressionValueIsNotNull(str2, "TAG");
            Logger.logWithThrowable(str2, "call", e2);
            // The authority is reported as the package involved in the error.
            this.eventReporter.reportSsoError((Throwable) e2, authority, AnalyticsEvents.SsoEvent.contentProviderClientError);
        }
        return bundle;
    }

    /**
     * Throws an Exception when the provider returns null, and a RuntimeException when the response
     * carries "error-message". Any throwable is passed on unchanged through rethrow.
     */
    public final List<SsoAccount> getAccounts2(String packageName) throws Exception {
        Throwable th;
        try {
            Intrinsics.checkParameterIsNotNull(packageName, "targetPackageName");
            this.eventReporter.reportSsoEvent(packageName, AnalyticsEvents.SsoEvent.fetchAccounts);
            // GetAccounts needs no arguments, so the shared empty bundle is sent.
            Bundle bundle = Bundle.EMPTY;
            Intrinsics.checkExpressionValueIsNotNull(bundle, "Bundle.EMPTY");
            Bundle callProvider = callProvider(packageName, SsoContentProvider.Method.GetAccounts, bundle);
            if (callProvider == null) {
                throw new Exception("Unable to getAccounts from " + packageName + " : bundle null");
            }
            SsoAccountsFetcher.companion.checkForError(callProvider);
            List<SsoAccount> fromBundle = SsoAccount.SsoAccountSerializer.fromBundle(callProvider);
            Intrinsics.checkExpressionValueIsNotNull(className, "TAG");
            StringBuilder sb = new StringBuilder("getAccounts(): ");
            Iterable<SsoAccount> iterable = fromBundle;
            Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (SsoAccount ssoAccount : iterable) {
                collection.add(ssoAccount.accountAction);
            }
            sb.append((List) collection);
            return fromBundle;
        } catch (Throwable th2) {
            th = th2;
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is, checked
        // or not. The RuntimeException return type only lets callers write "throw rethrow(th)".
        throw (T) thrown;
    }

    public static final class SsoContentClientCompanion {
    }
    public static final SsoContentClientCompanion companion = new SsoContentClientCompanion();
}
