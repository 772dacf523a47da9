/*
 * Builds the password step with a boolean chosen by the caller, unlike DefaultPasswordCallable and
 * PasswordLoginCallable, which always pass false. The track and flag are captured at create(), and
 * no error is passed.
 */
package com.yandex.strannik.internal.ui.domik.base;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.ui.domik.AuthTrack;
import com.yandex.strannik.internal.ui.domik.password.PasswordFragment;

import java.util.concurrent.Callable;

public final class PasswordFlagCallable implements Callable {
  private final AuthTrack track;
  private final boolean flag;

  private PasswordFlagCallable(@NonNull AuthTrack track, boolean flag) {
    this.track = track;
    this.flag = flag;
  }

  public static Callable create(@NonNull AuthTrack track, boolean flag) {
    return new PasswordFlagCallable(track, flag);
  }

  @Override
  public final Object call() throws Exception {
    return PasswordFragment.newInstance(track, flag, null);
  }
}
