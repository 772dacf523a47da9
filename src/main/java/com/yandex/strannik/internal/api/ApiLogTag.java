/*
 * Exposes a fixed log tag equal to the simple class name of ConnectivityLiveData.
 */
package com.yandex.strannik.internal.api;

public final class ApiLogTag {

  private static final String TAG = ConnectivityLiveData.class.getSimpleName();

  public static final String getTag() {
    return TAG;
  }
}
