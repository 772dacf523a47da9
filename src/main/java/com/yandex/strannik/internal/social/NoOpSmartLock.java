package com.yandex.strannik.internal.social;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import android.support.v4.app.FragmentActivity;

public final class NoOpSmartLock implements SmartLockController {

  @Override
  public void setProviderName(@Nullable String name) {
    // no-op
  }

  @Override
  public void attach(@NonNull FragmentActivity activity) {
    // no-op
  }

  @Override
  public void saveCredentials(@NonNull FragmentActivity activity, @NonNull Callback callback, @NonNull Option choice) {
    // Reports through false that nothing was saved, ignoring both the activity and the chosen
    // option.
    callback.saveSmartLockData(false);
  }

  @Override
  public void requestCredentials(@NonNull FragmentActivity activity, @NonNull Callback callback) {
    // Fails the read immediately with a fixed message instead of leaving the callback unanswered.
    callback.onSmartLockReadFailed("Smart lock not initialized");
  }

  @Override
  public void release(@NonNull FragmentActivity activity) {
    // no-op
  }

  @Override
  public void handleActivityResult(@NonNull Callback callback, int requestCode, int resultCode, @Nullable Intent data) {
    // no-op
  }
}
