package com.yandex.strannik.internal.social;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

final class ResultHandler implements ResultCallback<Result> {
  @NonNull
  private final GoogleNativeSocialAuthActivity activity;

  private ResultHandler(@NonNull GoogleNativeSocialAuthActivity activity) {
    this.activity = activity;
  }

  public static ResultCallback<Result> create(@NonNull GoogleNativeSocialAuthActivity activity) {
    return new ResultHandler(activity);
  }

  @Override
  public void onResult(@NonNull Result result) {
    // The result's status is never inspected, so success and failure take the same path.
    GoogleNativeSocialAuthActivity.access$1000(activity);
  }
}
