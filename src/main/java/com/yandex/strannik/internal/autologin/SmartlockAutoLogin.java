/*
 * Attempts auto login through the passport API and, when no local account matches the filter,
 * falls back to a password saved in Smart Lock. autoLogin wraps autoLoginWithSmartlock with start
 * and failure analytics events. The fallback connects a GoogleApiClient and fetches a credential,
 * then sets the smartlock-disabled flag. It then signs in with that credential and calls
 * tryAutoLogin again. Each blocking wait lasts at most five seconds on a CountDownLatch, and the
 * client is disconnected before any of those steps throws. Sign-in failures become retry-required
 * exceptions that carry a retry intent.
 */
package com.yandex.strannik.internal.autologin;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.yandex.metrica.IReporterInternal;
import com.yandex.strannik.api.PassportAccount;
import com.yandex.strannik.api.PassportApi;
import com.yandex.strannik.api.PassportAutoLoginProperties;
import com.yandex.strannik.api.PassportSocial;
import com.yandex.strannik.api.UserCredentials;
import com.yandex.strannik.api.exception.PassportAutoLoginImpossibleException;
import com.yandex.strannik.api.exception.PassportAutoLoginRetryRequiredException;
import com.yandex.strannik.api.exception.PassportIOException;
import com.yandex.strannik.api.exception.PassportRuntimeUnknownException;
import com.yandex.strannik.api.internal.PassportInternalApi;
import com.yandex.strannik.internal.AutoLoginResult;
import com.yandex.strannik.internal.AutoLoginProperties;
import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class SmartlockAutoLogin {

    private static final String TAG = "a";

    @NonNull
    private final PassportInternalApi internalApi;
    @NonNull
    private final IReporterInternal reporter;

    public SmartlockAutoLogin(@NonNull PassportApi api, @NonNull IReporterInternal reporter) {
        // The api passed in must also implement PassportInternalApi, otherwise this cast throws
        // ClassCastException.
        this.internalApi = (PassportInternalApi) api;
        this.reporter = reporter;
    }

    @NonNull
    public final AutoLoginResult autoLogin(@NonNull Context context, @NonNull PassportAutoLoginProperties properties)
            throws PassportAutoLoginImpossibleException, PassportAutoLoginRetryRequiredException, PassportRuntimeUnknownException {

        try {
            reporter.reportEvent(AnalyticsEvents.AuthEvent.AutologinEvent.startWithSmartlock.getName());
            return autoLoginWithSmartlock(context, properties);
        } catch (PassportAutoLoginImpossibleException | PassportAutoLoginRetryRequiredException | PassportRuntimeUnknownException e) {
            reporter.reportEvent(AnalyticsEvents.AuthEvent.AutologinEvent.failedWithSmartlock.getName(), e.getMessage());
            throw e;
        }
    }

    @NonNull
    private AutoLoginResult autoLoginWithSmartlock(@NonNull Context context, @NonNull PassportAutoLoginProperties properties)
            throws PassportAutoLoginImpossibleException, PassportAutoLoginRetryRequiredException, PassportRuntimeUnknownException {

        try {
            PassportAccount account = internalApi.tryAutoLogin(properties);
            // The second argument is true when an existing account matched; the Smart Lock path
            // below passes false.
            return new AutoLoginResult(account, true);
        } catch (PassportAutoLoginImpossibleException e) {
            Logger.error(TAG, "Can't auto login:", e);
            // Smartlock is only tried when no account matched the filter
            if ("Accounts for auto login with provided filter not found".equals(e.getMessage())) {
                if (internalApi.isAutoLoginFromSmartlockDisabled()) {
                    throw new PassportAutoLoginImpossibleException("Accounts for auto login with provided filter not found");
                }

                if (!PassportSocial.isGooglePlayServicesAvailable(context)) {
                    throw new PassportAutoLoginImpossibleException("Google play services not available");
                }

                GoogleApiClient googleClient = connectGoogleClient(context);

                checkNotInterrupted(googleClient);
                Credential credential = requestSmartlockCredential(googleClient);
                // The flag is set after a credential is obtained but before sign-in. A sign-in
                // failure below therefore still blocks the next Smart Lock attempt, while a
                // failure in requestSmartlockCredential leaves the flag unset.
                internalApi.setAutoLoginFromSmartlockDisabled(true);

                checkNotInterrupted(googleClient);
                // The client is released here because the sign-in below does not use it.
                googleClient.disconnect();

                // The returned account is ignored; the result comes from calling tryAutoLogin
                // again with the same properties.
                loginWithSmartlockCredential(context, credential, AutoLoginProperties.from(properties));
                return new AutoLoginResult(internalApi.tryAutoLogin(properties), false);
            }
            // Impossible-login errors with any other message are rethrown unchanged and skip Smart
            // Lock.
            throw e;
        }
    }

    @NonNull
    private GoogleApiClient connectGoogleClient(@NonNull Context context) throws PassportAutoLoginImpossibleException {
        CredentialsOptions credentialsOptions = new CredentialsOptions.Builder()
                .forceEnableSaveDialog()
                .build();

        // Both callbacks count down, so a suspension releases the wait just as a connection does.
        final CountDownLatch latch = new CountDownLatch(1);
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                        latch.countDown();
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        latch.countDown();
                    }
                })
                .addApi(Auth.CREDENTIALS_API, credentialsOptions)
                .build();
        googleApiClient.connect();
        try {
            // The boolean result of await is ignored. A five-second timeout or a suspension falls
            // through to the isConnected check, which throws when the client is not connected.
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            googleApiClient.disconnect();
            reporter.reportEvent(AnalyticsEvents.AuthEvent.AutologinEvent.smartlockConnectFailed.getName());
            throw new PassportAutoLoginImpossibleException("Can't connect to to play services");
        }
        if (!googleApiClient.isConnected()) {
            googleApiClient.disconnect();
            reporter.reportEvent(AnalyticsEvents.AuthEvent.AutologinEvent.smartlockConnectFailed.getName());
            throw new PassportAutoLoginImpossibleException("Can't connect to to play services");
        }
        return googleApiClient;

    }

    /**
     * isInterrupted reads the interrupt flag without clearing it, so the caller's thread stays
     * marked as interrupted after this throws.
     */
    private static void checkNotInterrupted(@NonNull GoogleApiClient googleApiClient) throws PassportAutoLoginImpossibleException {
        if (Thread.currentThread().isInterrupted()) {
            googleApiClient.disconnect();
            throw new PassportAutoLoginImpossibleException("Thread interrupted");
        }
    }

    @NonNull
    private static Credential requestSmartlockCredential(@NonNull GoogleApiClient googleApiClient)
            throws PassportAutoLoginImpossibleException {

        CredentialRequest credentialRequest = new CredentialRequest.Builder()
                .setPasswordLoginSupported(true)
                .build();

        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicReference<Credential> ref = new AtomicReference<>();
        ResultCallback<CredentialRequestResult> resultCallback = CredentialResultCallback.create(ref, latch);

        PendingResult<CredentialRequestResult> pendingResult = Auth.CredentialsApi.request(googleApiClient, credentialRequest);
        pendingResult.setResultCallback(resultCallback);
        try {
            // After a five-second timeout the reference is still null and the check below throws.
            // A callback that arrives later is never read.
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            googleApiClient.disconnect();
            throw new PassportAutoLoginImpossibleException("Can't request credentials from smartlock");
        }

        final Credential credential = ref.get();
        // Null covers three cases: the callback did not arrive in time, the status was not
        // successful, or the credential lacked an id or a password.
        if (credential == null) {
            googleApiClient.disconnect();
            throw new PassportAutoLoginImpossibleException("Can't request credentials from smartlock");
        }
        return credential;
    }

    @NonNull
    private PassportAccount loginWithSmartlockCredential(@NonNull Context context,
                                                         @NonNull Credential credential,
                                                         @NonNull AutoLoginProperties loginProperties)
            throws PassportAutoLoginRetryRequiredException {

        // The filter's environment is paired with the Smart Lock id as login and the stored
        // password.
        UserCredentials credentials = new UserCredentials(
                loginProperties.filter.environment,
                credential.getId(),
                credential.getPassword()
        );
        try {
            return internalApi.authorizeByUserCredentials(credentials);
        } catch (PassportIOException e) {
            throw new PassportAutoLoginRetryRequiredException(
                    internalApi.createAutoLoginRetryIntent(
                            context,
                            loginProperties,
                            credentials,
                            true
                    )
            );
        } catch (Exception e) {
            throw new PassportAutoLoginRetryRequiredException(
                    internalApi.createAutoLoginRetryIntent(
                            context,
                            loginProperties,
                            credentials,
                            false
                    )
            );
        }
    }
}
