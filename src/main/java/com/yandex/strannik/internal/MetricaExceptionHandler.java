/*
 * Wraps the previous default uncaught-exception handler so that each uncaught throwable is first
 * sent to the analytics reporter and then passed on to the wrapped handler.
 */
package com.yandex.strannik.internal;

import com.yandex.metrica.IReporterInternal;

class MetricaExceptionHandler implements Thread.UncaughtExceptionHandler {

  private static final String TAG = "ak";
  private Thread.UncaughtExceptionHandler defaultHandler;
  private IReporterInternal reporter;

  MetricaExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler,
      IReporterInternal reporter) {
    this.defaultHandler = defaultHandler;
    this.reporter = reporter;
  }

  @Override
  public void uncaughtException(Thread t, Throwable e) {
    try {
      reporter.reportUnhandledException(e);
    } catch (Throwable th) {
      Logger.log(TAG, "uncaughtException: exception caught while sending exception to metrica", th);
    }
    // This runs even when reporting failed, so the usual crash behaviour is kept after the report
    // attempt.
    defaultHandler.uncaughtException(t, e);
  }
}
