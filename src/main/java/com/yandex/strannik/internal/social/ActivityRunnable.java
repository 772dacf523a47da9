/*
 * Wraps a GoogleNativeSocialAuthActivity in a Runnable whose run calls that activity's
 * performPendingAction, so the step can be handed to anything that accepts a Runnable.
 */
package com.yandex.strannik.internal.social;

import android.support.annotation.NonNull;

final class ActivityRunnable implements Runnable {
  @NonNull
  private final GoogleNativeSocialAuthActivity activity;

  private ActivityRunnable(@NonNull GoogleNativeSocialAuthActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(@NonNull GoogleNativeSocialAuthActivity activity) {
    return new ActivityRunnable(activity);
  }

  @Override
  public void run() {
    activity.performPendingAction();
  }
}
