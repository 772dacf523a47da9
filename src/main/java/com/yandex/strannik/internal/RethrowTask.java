/*
 * Runnable that throws the RuntimeException it was built with; posted to a looper, it makes that
 * exception surface on the looper's thread.
 */
package com.yandex.strannik.internal;

final class RethrowTask implements Runnable {
  private final RuntimeException exception;

  private RethrowTask(final RuntimeException exception) {
    this.exception = exception;
  }

  public static Runnable newTask(RuntimeException e) {
    return new RethrowTask(e);
  }

  @Override
  public final void run() {
    throw this.exception;
  }
}
