package com.yandex.strannik.internal.social;

import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

final class ConnectionFailedHandler implements GoogleApiClient.OnConnectionFailedListener {
  @NonNull
  private final GoogleNativeSocialAuthActivity activity;

  private ConnectionFailedHandler(@NonNull GoogleNativeSocialAuthActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so this factory is the only way to build one, and callers see only
   * the Play services listener type.
   */
  public static GoogleApiClient.OnConnectionFailedListener create(@NonNull GoogleNativeSocialAuthActivity activity) {
    return new ConnectionFailedHandler(activity);
  }

  @Override
  public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    GoogleNativeSocialAuthActivity.access$1300(activity, connectionResult);
  }
}
