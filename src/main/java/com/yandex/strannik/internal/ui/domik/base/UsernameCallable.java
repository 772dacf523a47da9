/*
 * Defers building the username input step for usernameMessage. The step factory kept at create()
 * is passed to UsernameInputFragment.newInstance on each call(), so every call yields a new
 * fragment.
 */
package com.yandex.strannik.internal.ui.domik.base;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.ui.domik.DomikStepFactory;
import com.yandex.strannik.internal.ui.domik.username.UsernameInputFragment;

import java.util.concurrent.Callable;

final class UsernameCallable implements Callable {
  private final DomikStepFactory stepFactory;

  private UsernameCallable(@NonNull DomikStepFactory stepFactory) {
    this.stepFactory = stepFactory;
  }

  public static Callable create(@NonNull DomikStepFactory stepFactory) {
    return new UsernameCallable(stepFactory);
  }

  @Override
  public final Object call() throws Exception {
    return UsernameInputFragment.newInstance(stepFactory);
  }
}
