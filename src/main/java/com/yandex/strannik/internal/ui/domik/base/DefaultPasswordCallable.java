/*
 * Builds the password step for passwordMessage. It holds only the track, and call() creates a
 * PasswordFragment with the flag false and no error.
 */
package com.yandex.strannik.internal.ui.domik.base;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.domik.AuthTrack;
import com.yandex.strannik.internal.ui.domik.password.PasswordFragment;

import java.util.concurrent.Callable;

final class DefaultPasswordCallable implements Callable {
  private final AuthTrack track;
  private final AuthError error;

  private DefaultPasswordCallable(@NonNull AuthTrack track) {
    this.track = track;
    // No constructor takes an error, so this always stays null.
    this.error = null;
  }

  public static Callable create(AuthTrack track) {
    return new DefaultPasswordCallable(track);
  }

  @Override
  public final Object call() throws Exception {
    return PasswordFragment.newInstance(track, false, error);
  }
}
