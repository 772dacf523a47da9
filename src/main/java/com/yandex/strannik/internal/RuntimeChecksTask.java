/*
 * Runnable carrying a Context into PassportStartup.releaseRuntimeChecks, so that
 * runRuntimeChecksAsync can run the signature checks off the caller's thread.
 */
package com.yandex.strannik.internal;

import android.content.Context;

final class RuntimeChecksTask implements Runnable {

  private final Context context;

  private RuntimeChecksTask(final Context context) {
    this.context = context;
  }

  public static Runnable newTask(Context context) {
    return new RuntimeChecksTask(context);
  }

  @Override
  public final void run() {
    PassportStartup.releaseRuntimeChecks(context);
  }
}
