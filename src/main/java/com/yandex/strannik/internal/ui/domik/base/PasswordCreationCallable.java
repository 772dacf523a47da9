/*
 * Defers building the password creation step for passwordCreationMessage. It keeps the
 * DomikStepFactory and passes it to PasswordCreationFragment.newInstance when call() runs, giving
 * a new fragment each time.
 */
package com.yandex.strannik.internal.ui.domik.base;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.ui.domik.DomikStepFactory;
import com.yandex.strannik.internal.ui.domik.password_creation.PasswordCreationFragment;

import java.util.concurrent.Callable;

final class PasswordCreationCallable implements Callable {
  private final DomikStepFactory stepFactory;

  private PasswordCreationCallable(@NonNull DomikStepFactory stepFactory) {
    this.stepFactory = stepFactory;
  }

  public static Callable create(@NonNull DomikStepFactory stepFactory) {
    return new PasswordCreationCallable(stepFactory);
  }

  @Override
  public final Object call() throws Exception {
    return PasswordCreationFragment.newInstance(
        stepFactory
    );
  }
}
