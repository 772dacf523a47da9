/*
 * Defers building the sms step for smsMessage. It keeps the step factory and the AuthStatus, and
 * call() hands SmsFragment the factory with the status's delayMillis. The delay is read when
 * call() runs, not when the callable is created.
 */
package com.yandex.strannik.internal.ui.domik.base;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.model.AuthStatus;
import com.yandex.strannik.internal.ui.domik.DomikStepFactory;
import com.yandex.strannik.internal.ui.domik.sms.SmsFragment;

import java.util.concurrent.Callable;

final class SmsCallable implements Callable {
  private final DomikStepFactory stepFactory;
  private final AuthStatus status;

  private SmsCallable(@NonNull DomikStepFactory stepFactory, @NonNull AuthStatus status) {
    this.stepFactory = stepFactory;
    this.status = status;
  }

  public static Callable create(@NonNull DomikStepFactory stepFactory, @NonNull AuthStatus status) {
    return new SmsCallable(stepFactory, status);
  }

  @Override
  public final Object call() throws Exception {
    return SmsFragment.newInstance(
        stepFactory,
        status.delayMillis
    );
  }
}
