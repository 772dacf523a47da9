/*
 * Defers building the TotpFragment step for totpMessage. It keeps the AuthTrack and passes it to
 * TotpFragment.newInstance each time call() runs.
 */
package com.yandex.strannik.internal.ui.domik.base;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.ui.domik.AuthTrack;
import com.yandex.strannik.internal.ui.domik.totp.TotpFragment;

import java.util.concurrent.Callable;

final class TotpCallable implements Callable {
  private final AuthTrack track;

  private TotpCallable(@NonNull AuthTrack track) {
    this.track = track;
  }

  public static Callable create(@NonNull AuthTrack track) {
    return new TotpCallable(track);
  }

  @Override
  public final Object call() throws Exception {
    return TotpFragment.newInstance(track);
  }
}
