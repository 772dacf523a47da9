/*
 * Client-side wrapper that turns account operations into named calls on a content provider and
 * converts the returned Bundles into typed results. Each public operation packs its arguments into
 * a Bundle, sends it through callMethod, passes the response through ProviderExceptionHolder, and
 * only then reads the result. callMethod owns the retry logic: it calls the injected
 * ProviderCaller up to three times, waiting as listed in TIMEOUTS, and throws
 * PassportRuntimeUnknownException when no response arrives. The ProviderCaller is chosen by
 * ProviderCaller.Companion.create from the authority suffix given to the public constructor.
 */
package com.yandex.strannik.internal.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

import com.yandex.metrica.IReporterInternal;
import com.yandex.strannik.api.exception.PassportAccountNotAuthorizedException;
import com.yandex.strannik.api.exception.PassportAccountNotFoundException;
import com.yandex.strannik.api.exception.PassportCredentialsNotFoundException;
import com.yandex.strannik.api.exception.PassportIOException;
import com.yandex.strannik.api.exception.PassportRuntimeUnknownException;
import com.yandex.strannik.internal.CredentialsStore;
import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.Token;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.impl.AccountInfo;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.support.NonNullChecks;

public class AccountProviderClient implements ProviderContract {
    public static final String TAG = "e";
    /**
     * Waits before each retry: the first retry follows at once (0), the second after a
     * CredentialsStore.sleep of 5000; the array length, 2, also caps the retries, so there are at
     * most three calls.
     */
    private static final int[] TIMEOUTS = {0, 5000};
    private final IReporterInternal reporter;
    private final ProviderCaller caller;
    private CredentialsStore sleeper;

    public AccountProviderClient(ContentResolver resolver, String authoruty, IReporterInternal reporterInternal, CredentialsStore sleeper) {
        this(ProviderCaller.Companion.create(resolver,
                Uri.parse("content://" + "com.yandex.strannik.internal.provider.".concat(String.valueOf(authoruty)))),
                reporterInternal, sleeper);
    }

    /**
     * Sends the enum constant's name with args and returns the first non-null Bundle; a thrown
     * exception and a null result both count as a failed attempt. Trace: call 1 fails, sleep 0,
     * attemptCount 1; call 2 fails, sleep 5000, attemptCount 2; call 3 fails, 2 is not below 2, so
     * the last recorded exception, if any, is reported as a generic error and
     * PassportRuntimeUnknownException is thrown.
     */
    public final Bundle callMethod(Method method, Bundle args) throws PassportRuntimeUnknownException {
        Bundle response = null;
        int attemptCount = 0;
        Exception last = null;
        // Retries with the delays from TIMEOUTS until the provider returns a result.
        while (true) {
            try {
                response = caller.call(method.name(), args);
            } catch (Exception e) {
                last = e;
                Logger.error(TAG, "call", last);
            }
            if (response == null && attemptCount < TIMEOUTS.length) {
                long timeout = TIMEOUTS[attemptCount];
                new StringBuilder("call: counter=").append(attemptCount).append(" timeout=").append(timeout);
                CredentialsStore.sleep(timeout);
                attemptCount++;
                continue;
            }
            if (response == null) {
                if (last != null) {
                    // Reported only when at least one attempt threw; if every attempt just
                    // returned null, the failure is thrown without a report.
                    reporter.reportError(AnalyticsEvents.genericError.getName(), last);
                }
                throw new PassportRuntimeUnknownException("Passport content provider calling has been failed");
            }
            return response;
        }
    }

    private AccountProviderClient(ProviderCaller caller, IReporterInternal reporter, CredentialsStore sleeper) {
        this.reporter = reporter;
        this.caller = caller;
        this.sleeper = sleeper;
    }

    public final AccountInfo getCurrentAccount() throws PassportRuntimeUnknownException {
        Bundle response = callMethod(Method.GetCurrentAccount, new Bundle());
        ProviderExceptionHolder.fromBundle(response).rethrowAsRuntimeException();
        // An empty Bundle means there is no current account, so null is returned instead of
        // parsing it; the XOR with true is a plain negation of isEmpty.
        return response.isEmpty() ^ true ? AccountInfo.fromBundle(response) : null;
    }

    public final AccountInfo getAccountByUid(Uid uid) throws PassportAccountNotFoundException, PassportRuntimeUnknownException {
        Bundle response = callMethod(Method.GetAccountByUid, uid.toBundle());
        // Each chain names the exception types this method declares before ending with
        // rethrowAsRuntimeException, so adding a checked type to a throws clause needs a matching
        // link in its chain.
        ProviderExceptionHolder.fromBundle(response).rethrowIfPassportException(PassportAccountNotFoundException.class).rethrowAsRuntimeException();
        return AccountInfo.fromBundle(response);
    }

    public final AccountInfo getAccountByName(String accountName) throws PassportAccountNotFoundException, PassportRuntimeUnknownException {
        Bundle args = new Bundle();
        args.putString("account-name", accountName);
        Bundle response = callMethod(Method.GetAccountByName, args);
        ProviderExceptionHolder.fromBundle(response).rethrowIfPassportException(PassportAccountNotFoundException.class).rethrowAsRuntimeException();
        return AccountInfo.fromBundle(response);
    }

    public final String getAuthorizationUrl(Uid uid, String returnUrl, String language, String yandexuid) throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportIOException, PassportRuntimeUnknownException {
        Bundle args = uid.toBundle();
        args.putString("return-url", returnUrl);
        args.putString("language", language);
        args.putString("yandexuid-cookie-value", yandexuid);
        Bundle response = callMethod(Method.GetAuthorizationUrl, args);
        ProviderExceptionHolder.fromBundle(response).rethrowIfPassportException(PassportAccountNotFoundException.class).rethrowIfPassportException(PassportAccountNotAuthorizedException.class).rethrowIfIoException(PassportIOException.class).rethrowAsRuntimeException();
        // A response without a "url" string fails here with the given message rather than
        // returning null.
        return NonNullChecks.requireNonNull(response.getString("url"), "getAuthorizationUrl: url is null");
    }

    public final void setAutoLoginFromSmartlockDisabled(boolean disabled) throws PassportRuntimeUnknownException {
        Bundle args = new Bundle();
        args.putBoolean("is-auto-login-disabled", disabled);
        Bundle response = callMethod(Method.SetAutoLoginFromSmartlockDisabled, args);
        ProviderExceptionHolder.fromBundle(response).rethrowAsRuntimeException();
    }

    public final void setCurrentAccount(Uid uid) throws PassportAccountNotFoundException, PassportRuntimeUnknownException {
        Bundle response = callMethod(Method.SetCurrentAccount, uid.toBundle());
        ProviderExceptionHolder.fromBundle(response).rethrowIfPassportException(PassportAccountNotFoundException.class).rethrowAsRuntimeException();
    }

    public final void dropToken(String accessToken) throws PassportRuntimeUnknownException {
        // The raw access token is wrapped in a Token with a null second field only to reuse
        // Token.toBundle for the argument layout.
        Bundle response = callMethod(Method.DropToken, Token.of(accessToken, null).toBundle());
        ProviderExceptionHolder.fromBundle(response).rethrowAsRuntimeException();
    }

    public final Token getToken(Uid uid) throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException, PassportCredentialsNotFoundException, PassportIOException, PassportRuntimeUnknownException {
        Bundle response = callMethod(Method.GetToken, uid.toBundle());
        ProviderExceptionHolder.fromBundle(response).rethrowIfPassportException(PassportAccountNotFoundException.class).rethrowIfPassportException(PassportAccountNotAuthorizedException.class).rethrowIfPassportException(PassportCredentialsNotFoundException.class).rethrowIfIoException(PassportIOException.class).rethrowAsRuntimeException();
        return Token.fromBundle(response);
    }

    public final void logout(Uid uid) throws PassportRuntimeUnknownException {
        Bundle args = uid.toBundle();
        Bundle response = callMethod(Method.Logout, args);
        ProviderExceptionHolder.fromBundle(response).rethrowAsRuntimeException();
    }
}
