/*
 * Builds the identifier step for loginMessage and for the required-action branch of
 * BaseDomikFragment.showError. It hands the track and the error that led there to
 * IdentifierFragment.newInstance when call() runs.
 */
package com.yandex.strannik.internal.ui.domik.base;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.domik.AuthTrack;
import com.yandex.strannik.internal.ui.domik.identifier.IdentifierFragment;

import java.util.concurrent.Callable;

final class IdentifierCallable implements Callable {
  private final AuthTrack track;
  private final AuthError error;

  private IdentifierCallable(@NonNull AuthTrack track, @NonNull AuthError error) {
    this.track = track;
    this.error = error;
  }

  public static Callable create(@NonNull AuthTrack track, @NonNull AuthError error) {
    return new IdentifierCallable(track, error);
  }

  @Override
  public final Object call() throws Exception {
    // Builds a new fragment on each call.
    return IdentifierFragment.newInstance(track, error);
  }
}
