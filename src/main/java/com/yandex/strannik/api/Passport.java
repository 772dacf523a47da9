package com.yandex.strannik.api;

import android.content.Context;
import android.content.Intent;

import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.AuthSession;
import com.yandex.strannik.internal.FilterParcel;
import com.yandex.strannik.internal.AutoLoginProperties;
import com.yandex.strannik.internal.PassportLoginResultImpl;
import com.yandex.strannik.internal.PassportStartup;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.impl.PassportApiImpl;
import com.yandex.strannik.internal.support.ContextUtils;

/**
 * Main point of entry for the Passport library.
 * <p>
 * Library is initialized by calling {@link #initializePassport(Context, PassportProperties)}.
 * <p>
 * Call {@link #createPassportLoginPropertiesBuilder()} to customize login properties.<br>
 * Call {@link #createPassportPropertiesBuilder()} to customize Passport properties.<br>
 * Call {@link #createPassportFilterBuilder()} to create filter for accounts.
 * <p>
 * Call {@link #createPassportApi(Context)} to get the API for further work.
 */
public class Passport {

    /**
     * These expose the internal Environment values under the public PassportEnvironment type.
     */
    public static final PassportEnvironment PASSPORT_ENVIRONMENT_PRODUCTION = com.yandex.strannik.internal.Environment.PRODUCTION;
    public static final PassportEnvironment PASSPORT_ENVIRONMENT_TEAM_PRODUCTION = com.yandex.strannik.internal.Environment.TEAM_PRODUCTION;
    public static final PassportEnvironment PASSPORT_ENVIRONMENT_TESTING = com.yandex.strannik.internal.Environment.TESTING;
    public static final PassportEnvironment PASSPORT_ENVIRONMENT_TEAM_TESTING = com.yandex.strannik.internal.Environment.TEAM_TESTING;
    public static final PassportEnvironment PASSPORT_ENVIRONMENT_RC = com.yandex.strannik.internal.Environment.RC;

    /**
     * Use it to customize passport initialization.
     */
    public static PassportProperties.Builder createPassportPropertiesBuilder() {
        // Each public builder interface is backed by an internal class, so callers only ever see
        // the interface type.
        return new AuthRequest.Builder();
    }

    /**
     * Use it to customize default login properties for Passport UI if needed
     */
    public static PassportLoginProperties.Builder createPassportLoginPropertiesBuilder() {
        return new RouterParams.Builder();
    }

    /**
     * Use it to create pre-configured builder for account list filter
     */
    public static PassportFilter.Builder createPassportFilterBuilder() {
        return new FilterParcel.Builder();
    }

    /**
     * Use it for customizing auto login properties if needed
     */
    public static PassportAutoLoginProperties.Builder createPassportAutoLoginPropertiesBuilder() {
        return new AutoLoginProperties.Builder();
    }

    /**
     * Use it to init passport before use
     */
    public static void initializePassport(final Context context, final PassportProperties properties) {
        // This has to run before createPassportApi is used.
        PassportStartup.initialize(context, properties);
    }

    /**
     * Use it to create Api point for further Passport interaction
     */
    public static PassportApi createPassportApi(final Context context) {
        // The runtime checks start asynchronously and do not block this call. Only the application
        // context is passed to the API object, so handing in an Activity does not tie the API to
        // that Activity.
        PassportStartup.runRuntimeChecksAsync(context);
        return new PassportApiImpl(context.getApplicationContext());
    }

    /**
     * Use it to create {@link PassportCredentials} instance
     */
    public static PassportCredentials createPassportCredentials(final String encryptedId,
                                                                final String encryptedSecret) {
        // Both values are passed on unchanged; the names say they must already be encrypted.
        return AuthSession.create(encryptedId, encryptedSecret);
    }

    public static PassportLoginResult createPassportLoginResult(final Intent intent) {
        // This reads the extras of the Intent that comes back from the screen launched with
        // createLoginIntent.
        return PassportLoginResultImpl.fromBundle(intent.getExtras());
    }

    /**
     * Delegates to ContextUtils to tell whether the current process is the Passport process.
     */
    public static boolean isInPassportProcess() {
        return ContextUtils.isPassportProcess();
    }
}
