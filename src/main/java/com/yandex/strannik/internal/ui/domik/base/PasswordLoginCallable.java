/*
 * Builds the password step carrying an optional error. create() keeps the track and a possibly
 * null error, and call() passes them to PasswordFragment.newInstance with the flag false. With a
 * null error the call matches what DefaultPasswordCallable builds.
 */
package com.yandex.strannik.internal.ui.domik.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.domik.AuthTrack;
import com.yandex.strannik.internal.ui.domik.password.PasswordFragment;

import java.util.concurrent.Callable;

public final class PasswordLoginCallable implements Callable {
  private final AuthTrack track;
  private final AuthError error;
  private PasswordLoginCallable(@NonNull AuthTrack track, @Nullable AuthError error) {
    this.track = track;
    this.error = error;
  }

  public static Callable create(@NonNull AuthTrack track, @Nullable AuthError error) {
    return new PasswordLoginCallable(track, error);
  }

  @Override
  public final Object call() throws Exception {
    return PasswordFragment.newInstance(
        track,
        false,
        error
    );
  }
}
