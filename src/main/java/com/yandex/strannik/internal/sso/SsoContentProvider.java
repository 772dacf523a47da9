package com.yandex.strannik.internal.sso;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.di.DaggerWrapper;

/**
 * What this app answers other trusted apps that share accounts with it
 * (content://com.yandex.strannik.internal.sso.&lt;package&gt;): its accounts, and the accounts they
 * hand in.
 */
public class SsoContentProvider extends ContentProvider {

    private static final String TAG = "SsoContentProvider";

    /** The calls another app makes. */
    public enum Method {
        GetAccounts,
        InsertAccounts
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        SsoAccountsFetcher fetcher = DaggerWrapper.getComponent().getSsoLauncher();
        String caller = getCallingPackage();
        Bundle result = new Bundle();
        if (caller == null || !fetcher.ssoApplicationsResolver.isPackageTrusted(caller)) {
            result.putString("error-message", "Untrusted caller " + caller);
            return result;
        }
        try {
            switch (Method.valueOf(method)) {
                case GetAccounts:
                    return SsoAccount.SsoAccountSerializer.toBundle(fetcher.ssoAccountsSyncHelper.getLocalAccounts());
                case InsertAccounts:
                    fetcher.ssoAccountsSyncHelper.insertAccounts(
                            SsoAccount.SsoAccountSerializer.fromBundle(extras == null ? new Bundle() : extras));
                    return result;
                default:
                    result.putString("error-message", "Unknown method " + method);
                    return result;
            }
        } catch (Exception e) {
            Logger.error(TAG, "call " + method, e);
            result.putString("error-message", String.valueOf(e.getMessage()));
            return result;
        }
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }
}
