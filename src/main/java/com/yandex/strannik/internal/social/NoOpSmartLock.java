package com.yandex.strannik.internal.social;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import unnamed.Credential;

public final class NoOpSmartLock implements SmartLockController {

  @Override
  public void onTokenReceived(@NonNull String authToken) {
    // no-op
  }

  @Override
  public void onCredentialReceived(@NonNull Credential credential) {
    // no-op
  }

  @Override
  public void onCredentialSaved(@NonNull Credential credential, @NonNull Callback callback, @NonNull Option choice) {
    // A save always reports false, meaning nothing was saved.
    callback.onResult(false);
  }

  @Override
  public void onCredentialNotAvailable(@NonNull Credential credential, @NonNull Callback callback) {
    callback.onFailure("Smart lock not initialized");
  }

  @Override
  public void onCredentialDeleted(@NonNull Credential credential) {
    // no-op
  }

  @Override
  public void handleActivityResult(@NonNull Callback callback, int requestCode, int resultCode, @Nullable Intent data) {
    // no-op
  }
}
