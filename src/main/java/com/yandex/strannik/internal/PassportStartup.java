/*
 * Startup entry points for the library. initialize sets up crash reporting, package names,
 * dependency injection, push registration and a background sync thread in the main process.
 * runRuntimeChecksAsync checks the app's signing on a worker thread. A failed signature check is
 * reported as an error event and then rethrown on the main looper through RethrowTask. That makes
 * the failure surface on the main thread rather than dying silently with the worker.
 */
package com.yandex.strannik.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatDelegate;

import com.yandex.metrica.IReporterInternal;
import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.strannik.R;
import com.yandex.strannik.api.PassportProperties;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.di.DaggerWrapper;
import com.yandex.strannik.internal.notauthorized.SignatureInfo;
import com.yandex.strannik.internal.sso.SsoPackageVerifier;
import com.yandex.strannik.internal.support.ContextUtils;
import com.yandex.strannik.internal.support.WebViewSuffix;

import java.security.NoSuchAlgorithmException;

public class PassportStartup {

  static final String TAG = "ag";

  private PassportStartup() {
  }

  /**
   * The check is skipped entirely under DebugFlags.isTesting. Otherwise releaseRuntimeChecks runs
   * on a new thread, so the caller does not wait for the package-manager lookup.
   */
  public static void runRuntimeChecksAsync(final Context context) {
    if (DebugFlags.isTesting) {
      return;
    }
    new Thread(RuntimeChecksTask.newTask(context)).start();
  }

  /**
   * Initializes Passport.
   *
   * @param context    current context
   * @param properties current properties
   */
  public static void initialize(Context context, final PassportProperties properties) {
    if (ContextUtils.isMainProcess() || DebugFlags.isTesting) {
      final IReporterInternal reporter = YandexMetricaInternal
          .getReporter(context,
              "00000000-0000-0000-0000-000000000000");
      // The handler captured here is whatever default was installed before. Calling initialize
      // twice would chain two wrappers, and each crash would then be reported twice.
      Thread.setDefaultUncaughtExceptionHandler(new MetricaExceptionHandler(
          Thread.getDefaultUncaughtExceptionHandler(),
          reporter
      ));

      DaggerWrapper.setReporter(reporter);

      // This runs before DaggerWrapper.init, so the package and permission names are already
      // overridden when the component is built.
      initPackageNames(context);

      DaggerWrapper.init(
          context,
          reporter,
          AuthRequest.from(properties));

      // StartupInitializer and the sync thread are skipped in tests, while the push registrar
      // below still runs.
      if (!DebugFlags.isTesting) {
        new StartupInitializer(context).initialize();
      }

      if (!DebugFlags.isTesting) {
        new Thread(StartupSyncTask.getInstance()).start();
      }

      DaggerWrapper.getComponent()
          .getPushRegistrar()
          .startRegistrationIfEnabled();

      WebViewSuffix.applyDataDirectorySuffix();
    }
    // This runs in every process, including those where the block above is skipped.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  /**
   * Looks up the reporter by the same key used in initialize and reports the exception under the
   * event's name.
   */
  static void sendErrorToMetrica(
      Context context, final AnalyticsEvents.BaseEvent event, Exception exception) {
    IReporterInternal reporter = YandexMetricaInternal.getReporter(context,
        "00000000-0000-0000-0000-000000000000");
    reporter.reportError(event.getName(), exception);
  }

  private static void reportAndPost(Context context, final AnalyticsEvents.BaseEvent event,
      RuntimeException e) {
    sendErrorToMetrica(context, event, e);
    // Posting to the main looper makes RethrowTask throw on the main thread, after the report call
    // has returned.
    new Handler(Looper.getMainLooper()).post(RethrowTask.newTask(e));
  }

  /**
   * Verifies the application signature and reports a mismatch.
   */
  static void releaseRuntimeChecks(Context context) {
    // The application context is used for every lookup and report below.
    final Context applicationContext = context.getApplicationContext();
    SignatureInfo signatureInfo;
    try {
      signatureInfo = SignatureInfo.create(applicationContext.getPackageManager(),
          applicationContext.getPackageName());
    } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
      // If the lookup fails, the error is reported and the checks continue with
      // SignatureInfo.EMPTY.
      signatureInfo = SignatureInfo.EMPTY;
      Logger.log(TAG, "releaseRuntimeChecks", e);
      sendErrorToMetrica(applicationContext,
          AnalyticsEvents.ErrorEvent.applicationSignatureCheckingError, e);
    }
    final boolean isInternalPackage = AppConstants.AppPackage.getPackageName()
        .equals("com.yandex.strannik");
    // The check passes in three cases: the app carries its own signature and the current package
    // name equals the default; the signature is trusted; or SsoPackageVerifier trusts the current
    // package.
    if ((signatureInfo.isOwnSignature() && isInternalPackage) || signatureInfo.isTrustedSignature()
        || SsoPackageVerifier.isCurrentPackageTrusted(applicationContext)) {
      return;
    }
    /* debuggable applications skip the check */
    if (ContextUtils.isDebuggable(applicationContext)) {
      Logger.log(TAG, "releaseRuntimeChecks: application is debuggable: passed");
      return;
    }

    // Packages whose name contains this substring also pass.
    if (applicationContext.getPackageName().contains("uber_az")) {
      return;
    }

    signatureInfo.isOwnSignature();
    IllegalStateException e =
        new IllegalStateException("Internal error, application signature mismatch");
    // This is reached only when every early return above was skipped; the exception is reported
    // and then thrown on the main thread.
    reportAndPost(applicationContext, AnalyticsEvents.ErrorEvent.applicationSignatureMismatch, e);
  }

  private static void initPackageNames(Context context) {
    String accountType = context.getString(R.string.passport_account_type);
    if (!accountType.equals("com.yandex.strannik")) {
      /* overriding default package name */
      String suffix = accountType.substring(19);
      AppConstants.PermissionNames.setPermissionName(
          "com.yandex.permission.READ_CREDENTIALS_STR" + suffix);
      // The permission name and the package name get the same suffix, so they stay in step.
      AppConstants.AppPackage.setPackageName("com.yandex.strannik" + suffix);
    }
  }

}
