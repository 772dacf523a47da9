/*
 * Implements the public and internal account APIs on the client side by forwarding calls to an
 * account content-provider client. Some calls go through named provider methods whose result
 * bundles carry accounts, flags or a stored error; others use the client's typed helpers. Most
 * methods first refuse to run inside the passport process, then wrap their work so that any
 * RuntimeException is reported and rethrown unchanged. The intent factories hand off to the
 * auto-login, auto-login retry and router activities instead of the provider. A blank token to
 * drop, or a blank token returned, is recorded as a separate wrong-data analytics event.
 */
package com.yandex.strannik.internal.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.yandex.metrica.IReporterInternal;
import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.strannik.R;
import com.yandex.strannik.api.PassportAccount;
import com.yandex.strannik.api.PassportApi;
import com.yandex.strannik.api.PassportAutoLoginProperties;
import com.yandex.strannik.api.PassportAutoLoginResult;
import com.yandex.strannik.api.PassportFilter;
import com.yandex.strannik.api.PassportLoginProperties;
import com.yandex.strannik.api.PassportToken;
import com.yandex.strannik.api.PassportUid;
import com.yandex.strannik.api.UserCredentials;
import com.yandex.strannik.api.exception.PassportAccountNotAuthorizedException;
import com.yandex.strannik.api.exception.PassportAccountNotFoundException;
import com.yandex.strannik.api.exception.PassportAutoLoginImpossibleException;
import com.yandex.strannik.api.exception.PassportAutoLoginRetryRequiredException;
import com.yandex.strannik.api.exception.PassportCredentialsNotFoundException;
import com.yandex.strannik.api.exception.PassportIOException;
import com.yandex.strannik.api.exception.PassportRuntimeUnknownException;
import com.yandex.strannik.api.internal.PassportInternalApi;
import com.yandex.strannik.internal.CredentialsStore;
import com.yandex.strannik.internal.DebugFlags;
import com.yandex.strannik.internal.FilterParcel;
import com.yandex.strannik.internal.AutoLoginProperties;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.provider.AccountProviderClient;
import com.yandex.strannik.internal.provider.ProviderContract;
import com.yandex.strannik.internal.provider.ProviderExceptionHolder;
import com.yandex.strannik.internal.autologin.SmartlockAutoLogin;
import com.yandex.strannik.internal.support.ContextUtils;
import com.yandex.strannik.internal.support.StringUtils;
import com.yandex.strannik.internal.ui.AutoLoginActivity;
import com.yandex.strannik.internal.ui.autologin.AutoLoginRetryActivity;
import com.yandex.strannik.internal.ui.router.RouterActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Impl for {@link PassportApi} interface
 */
public final class PassportApiImpl implements PassportApi, PassportInternalApi {

    /**
     * Impl used in different processes and we should distinguish them
     */
    private boolean isPassportProcess;
    /**
     * Used for every error and event report in this class, and also passed to the provider client.
     */
    private final IReporterInternal reporter;
    private final AccountProviderClient provider;

    public PassportApiImpl(Context context) {
        reporter = YandexMetricaInternal.getReporter(context, "<APPMETRICA_API_KEY>");
        // True when the passport_process_name string resource is blank; a true flag turns off the
        // check in ensureNotPassportProcess.
        isPassportProcess = StringUtils.isBlank(context.getResources().getString(R.string.passport_process_name));
        // The provider client is built once per instance over the context's content resolver and
        // package name, with a fresh CredentialsStore. Every account call below goes through it.
        provider = new AccountProviderClient(context.getContentResolver(), context.getPackageName(), reporter, new CredentialsStore());
    }

    private void ensureNotPassportProcess() {
        // Throws only when all three conditions hold: the current process is the passport process,
        // debug flags are off, and the process-name resource is non-blank. Each caller runs this
        // before its try block, so this exception is never passed to reportException.
        if (ContextUtils.isInPassportProcess() && !DebugFlags.enabled && !isPassportProcess) {
            throw new RuntimeException("This method must not be called from ':passport' process");
        }
    }

    /**
     * Reports under the generic error event name. Callers rethrow afterwards, so reporting never
     * swallows an exception.
     */
    private void reportException(RuntimeException e) {
        reporter.reportError(AnalyticsEvents.genericError.getName(), e);
    }

    /**
     * Records a call with suspicious data as a wrongDataInPassportApi event. For example,
     * dropToken with a blank token sends method_name "dropToken" and uid "0".
     */
    private void reportMethodEvent(final String methodName, long uid) {
        final Map<String, Object> eventParameters = new HashMap<>();
        eventParameters.put("method_name", methodName);
        eventParameters.put("uid", String.valueOf(uid));
        reporter.reportEvent(AnalyticsEvents.ErrorEvent.wrongDataInPassportApi.getName(), eventParameters);
    }

    @Override
    public final PassportAccount authorizeByUserCredentials(UserCredentials credentials)
            throws PassportRuntimeUnknownException, PassportIOException {
        ensureNotPassportProcess();
        try {
            final Bundle arguments = new Bundle();
            arguments.putParcelable("credentials", credentials);
            // The credentials travel in the arguments bundle under the "credentials" key, and the
            // account comes back in the result bundle.
            final Bundle result = provider.callMethod(ProviderContract.Method.AuthorizeByUserCredentials, arguments);
            // The stored error is rethrown in a fixed order: the I/O rethrow comes first, so
            // callers can catch PassportIOException, and the catch-all runtime rethrow comes
            // second. Only a result that gets past both is read as an account.
            ProviderExceptionHolder.fromBundle(result)
                    .rethrowIfIoException(PassportIOException.class)
                    .rethrowAsRuntimeException();
            return AccountInfo.fromBundle(result);
        } catch (RuntimeException e) {
            reportException(e);
            throw e;
        }
    }

    @Override
    public final Intent createAutoLoginIntent(final Context context,
                                              final PassportUid uid,
                                              final PassportAutoLoginProperties properties) {
        ensureNotPassportProcess();
        try {
            // The public uid and properties are converted to internal types before the intent is
            // built; a runtime exception from either conversion is reported too.
            return AutoLoginActivity.createIntent(context,
                    Uid.fromPassportUid(uid),
                    AutoLoginProperties.from(properties));
        } catch (RuntimeException e) {
            reportException(e);
            throw e;
        }
    }

    @Override
    public final Intent createAutoLoginRetryIntent(Context context,
                                                   AutoLoginProperties loginProperties,
                                                   UserCredentials credentials,
                                                   boolean shouldChangeTheme) {
        // Unlike the other entry points, this one skips both the process check and the
        // report-and-rethrow wrapper, so it can also be called from the passport process.
        return AutoLoginRetryActivity.createIntent(context, loginProperties, credentials, shouldChangeTheme);
    }

    @Override
    public final Intent createLoginIntent(
            Context context,
            PassportLoginProperties properties) {
        ensureNotPassportProcess();
        try {
            // The public login properties become router parameters for the router activity's
            // intent.
            return RouterActivity.createIntentWithProperties(context, RouterParams.from(properties));
        } catch (RuntimeException e) {
            reportException(e);
            throw e;
        }
    }

    @Override
    public final void dropToken(final String token) throws PassportRuntimeUnknownException {
        ensureNotPassportProcess();
        try {
            // A blank token is recorded as suspicious data with uid 0, since no account is known;
            // the drop request is still sent to the provider afterwards.
            if (StringUtils.isBlank(token)) {
                reportMethodEvent("dropToken", 0);
            }
            provider.dropToken(token);
        } catch (RuntimeException e) {
            reportException(e);
            throw e;
        }
    }

    @Override
    public final PassportAccount getAccount(PassportUid uid)
            throws PassportAccountNotFoundException, PassportRuntimeUnknownException {
        ensureNotPassportProcess();
        try {
            // The public uid is converted to the internal Uid before the lookup; the name-based
            // overload below passes its string straight to the provider.
            return provider.getAccountByUid(Uid.fromPassportUid(uid));
        } catch (RuntimeException e) {
            reportException(e);
            throw e;
        }
    }

    @Override
    @Deprecated
    public final PassportAccount getAccount(String accountName)
            throws PassportAccountNotFoundException, PassportRuntimeUnknownException {
        ensureNotPassportProcess();
        try {
            return provider.getAccountByName(accountName);
        } catch (RuntimeException e) {
            reportException(e);
            throw e;
        }
    }

    @Override
    public final List<PassportAccount> getAccounts(PassportFilter filter)
            throws PassportRuntimeUnknownException {
        ensureNotPassportProcess();
        try {
            FilterParcel filterParcel = FilterParcel.from(filter);
            Bundle arguments = new Bundle();
            // The filter is sent as a parcel under the "passport-filter" key; the cast lets the
            // FilterParcel be passed to putParcelable.
            arguments.putParcelable("passport-filter", (Parcelable) filterParcel);
            Bundle result = provider.callMethod(ProviderContract.Method.GetAccountsList, arguments);
            // Only the catch-all runtime rethrow is applied here, so no typed provider exception
            // is singled out for this call.
            ProviderExceptionHolder.fromBundle(result)
                    .rethrowAsRuntimeException();
            List<AccountInfo> accounts = AccountInfo.listFromBundle(result);
            // Java generics are invariant, so a List of AccountInfo can't be returned as a List of
            // PassportAccount. Copying into a presized list of the wider type solves that, and an
            // empty result gives an empty list.
            List<PassportAccount> passportAccounts = new ArrayList<>(accounts.size());
            passportAccounts.addAll(accounts);
            return passportAccounts;
        } catch (RuntimeException e) {
            reportException(e);
            throw e;
        }
    }

    @Override
    public final String getAuthorizationUrl(
            PassportUid uid,
            String trackId,
            String urlId,
            String yandexouid)
            throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException,
            PassportIOException, PassportRuntimeUnknownException {
        ensureNotPassportProcess();
        try {
            // All four values are passed to the provider unchanged, apart from the uid conversion.
            return provider.getAuthorizationUrl(Uid.fromPassportUid(uid), trackId, urlId, yandexouid);
        } catch (RuntimeException e) {
            reportException(e);
            throw e;
        }
    }

    @Override
    public final PassportAccount getCurrentAccount() throws PassportRuntimeUnknownException {
        ensureNotPassportProcess();
        try {
            return provider.getCurrentAccount();
        } catch (RuntimeException e) {
            reportException(e);
            throw e;
        }
    }

    @Override
    public final PassportToken getToken(PassportUid uid)
            throws PassportAccountNotFoundException, PassportAccountNotAuthorizedException,
            PassportCredentialsNotFoundException, PassportIOException,
            PassportRuntimeUnknownException {
        ensureNotPassportProcess();
        try {
            PassportToken token = provider.getToken(Uid.fromPassportUid(uid));
            // A token with a blank value counts as no token: the uid is recorded as suspicious
            // data, and PassportAccountNotAuthorizedException is thrown instead of returning the
            // token.
            if (StringUtils.isBlank(token.getValue())) {
                reportMethodEvent("getToken", uid.getValue());

                throw new PassportAccountNotAuthorizedException();
            }
            return token;
        } catch (RuntimeException e) {
            reportException(e);
            throw e;
        }
    }

    @Override
    public final boolean isAutoLoginFromSmartlockDisabled() throws PassportRuntimeUnknownException {
        ensureNotPassportProcess();
        try {
            // An empty bundle is sent because this call needs no arguments. The answer is the
            // "is-auto-login-disabled" boolean of the result, which Bundle reads as false when the
            // key is absent.
            final Bundle result = provider.callMethod(ProviderContract.Method.IsAutoLoginFromSmartlockDisabled, new Bundle());
            ProviderExceptionHolder.fromBundle(result)
                    .rethrowAsRuntimeException();
            return result.getBoolean("is-auto-login-disabled");
        } catch (RuntimeException e) {
            reportException(e);
            throw e;
        }
    }

    @Override
    public final void logout(PassportUid uid) throws PassportRuntimeUnknownException {
        ensureNotPassportProcess();
        try {
            // Logout, the Smartlock setting and the current-account change below use typed helpers
            // on the provider client instead of named method bundles.
            provider.logout(Uid.fromPassportUid(uid));
        } catch (RuntimeException e) {
            reportException(e);
            throw e;
        }
    }

    @Override
    public final void setAutoLoginFromSmartlockDisabled(boolean disabled) throws PassportRuntimeUnknownException {
        ensureNotPassportProcess();
        try {
            provider.setAutoLoginFromSmartlockDisabled(disabled);
        } catch (RuntimeException e) {
            reportException(e);
            throw e;
        }
    }

    @Override
    public final void setCurrentAccount(PassportUid uid)
            throws PassportAccountNotFoundException, PassportRuntimeUnknownException {
        ensureNotPassportProcess();
        try {
            provider.setCurrentAccount(Uid.fromPassportUid(uid));
        } catch (RuntimeException e) {
            reportException(e);
            throw e;
        }
    }

    @Override
    public final PassportAccount tryAutoLogin(PassportAutoLoginProperties properties)
            throws PassportAutoLoginImpossibleException, PassportRuntimeUnknownException {
        ensureNotPassportProcess();
        try {
            // The properties are converted and serialized as the arguments bundle. An impossible
            // auto-login is rethrown as PassportAutoLoginImpossibleException before any other
            // stored error becomes a runtime exception.
            final Bundle result = provider.callMethod(ProviderContract.Method.TryAutoLogin,
                    AutoLoginProperties.from(properties).toBundle());
            ProviderExceptionHolder.fromBundle(result)
                    .rethrowIfPassportException(PassportAutoLoginImpossibleException.class)
                    .rethrowAsRuntimeException();
            return AccountInfo.fromBundle(result);
        } catch (RuntimeException e) {
            reportException(e);
            throw e;
        }
    }

    @Override
    public final PassportAutoLoginResult tryAutoLogin(Context context,
            PassportAutoLoginProperties auto_properties)
            throws PassportAutoLoginImpossibleException, PassportRuntimeUnknownException,
            PassportAutoLoginRetryRequiredException {
        ensureNotPassportProcess();
        // This overload hands the work to SmartlockAutoLogin, passing this API and the reporter.
        // It keeps the process check but has no report-and-rethrow wrapper, so its failures reach
        // the caller without being reported here.
        final SmartlockAutoLogin autoLogin = new SmartlockAutoLogin(this, reporter);
        return autoLogin.autoLogin(context, auto_properties);
    }

}
