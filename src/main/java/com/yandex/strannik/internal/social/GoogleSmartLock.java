package com.yandex.strannik.internal.social;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.EventReporter;

/** Smart Lock through Google Play services' credentials API. */
public class GoogleSmartLock implements SmartLockController {

    /** The request code a Smart Lock screen answers a read with. */
    private static final int REQUEST_READ = 301;

    @NonNull
    private final EventReporter eventReporter;

    @Nullable
    private GoogleApiClient client;

    @Nullable
    private String providerName;

    public GoogleSmartLock(@NonNull EventReporter eventReporter) {
        this.eventReporter = eventReporter;
    }

    @Override
    public void attach(@NonNull FragmentActivity activity) {
        client = new GoogleApiClient.Builder(activity).addApi(Auth.CREDENTIALS_API).build();
        client.connect();
    }

    @Override
    public void release(@NonNull FragmentActivity activity) {
        if (client != null) {
            client.disconnect();
            client = null;
        }
    }

    @Override
    public void setProviderName(@Nullable String name) {
        providerName = name;
    }

    @Override
    public void requestCredentials(@NonNull final FragmentActivity activity, @NonNull final Callback callback) {
        if (client == null) {
            callback.onSmartLockReadFailed("Smart Lock is not attached");
            return;
        }
        eventReporter.analyticsTracker.reportEvent(AnalyticsEvents.SmartlockAuthEvent.importTry,
                new ArrayMap<String, String>());
        CredentialRequest request = new CredentialRequest.Builder().setPasswordLoginSupported(true).build();
        Auth.CredentialsApi.request(client, request).setResultCallback(new ResultCallback<CredentialRequestResult>() {
            @Override
            public void onResult(CredentialRequestResult result) {
                Credential credential = result.getCredential();
                if (result.getStatus().isSuccess() && credential != null) {
                    deliver(callback, credential);
                } else if (result.getStatus().hasResolution()) {
                    try {
                        result.getStatus().startResolutionForResult(activity, REQUEST_READ);
                    } catch (IntentSender.SendIntentException e) {
                        callback.onSmartLockReadFailed(String.valueOf(result.getStatus()));
                    }
                } else {
                    callback.onSmartLockReadFailed(String.valueOf(result.getStatus()));
                }
            }
        });
    }

    @Override
    public void saveCredentials(@NonNull FragmentActivity activity, @NonNull final Callback callback,
                                @NonNull Option option) {
        if (client == null) {
            callback.saveSmartLockData(false);
            return;
        }
        Credential credential = new Credential.Builder(option.login)
                .setPassword(option.password)
                .setName(providerName)
                .build();
        Auth.CredentialsApi.save(client, credential).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                callback.saveSmartLockData(status.isSuccess());
            }
        });
    }

    @Override
    public void handleActivityResult(@NonNull Callback callback, int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode != REQUEST_READ) {
            return;
        }
        Credential credential = data == null ? null : data.<Credential>getParcelableExtra(Credential.EXTRA_KEY);
        if (resultCode == Activity.RESULT_OK && credential != null) {
            deliver(callback, credential);
        } else {
            callback.onSmartLockReadFailed("Smart Lock screen closed");
        }
    }

    private static void deliver(@NonNull Callback callback, @NonNull Credential credential) {
        callback.onSmartLockResult(new Option(credential.getId(), credential.getPassword(), null), true);
    }
}
