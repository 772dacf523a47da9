/*
 * Wraps a PassportApi as a process-wide singleton for login, tokens, accounts and the device id.
 * init creates and publishes the instance and must run before getInstance. The constructor reads
 * the current account in the background and caches it in currentAccount; bindAccount later
 * overwrites it and logoutCurrent reads it. Several calls wrap a blocking API call in an Rx source
 * run on the io scheduler, and the report helpers forward only PassportRuntimeUnknownException to
 * error reporting.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.strannik.api.Passport;
import com.yandex.strannik.api.PassportAccount;
import com.yandex.strannik.api.PassportApi;
import com.yandex.strannik.api.PassportAutoLoginProperties;
import com.yandex.strannik.api.PassportAutoLoginResult;
import com.yandex.strannik.api.PassportEnvironment;
import com.yandex.strannik.api.PassportFilter;
import com.yandex.strannik.api.PassportLoginProperties;
import com.yandex.strannik.api.PassportUid;
import com.yandex.strannik.api.exception.PassportAccountNotAuthorizedException;
import com.yandex.strannik.api.exception.PassportAccountNotFoundException;
import com.yandex.strannik.api.exception.PassportIOException;
import com.yandex.strannik.api.exception.PassportRuntimeUnknownException;

import java.util.List;

import rx.Completable;
import rx.Observable;

public final class PassportManager {

    @NonNull
    public static final PassportEnvironment environment = Passport.PASSPORT_ENVIRONMENT_PRODUCTION;

    /**
     * Volatile, so an instance set by init on one thread is seen by getInstance on another. Each
     * init call replaces it.
     */
    @Nullable
    private static volatile PassportManager instance;

    @Nullable
    private final DeviceIdSource uuidSource;
    @NonNull
    private final MemoizedSupplier<String> uuid;

    @Nullable
    private PassportAccount currentAccount;

    @NonNull
    public final PassportApi api;

    @NonNull
    public static PassportManager getInstance() {
        return Checks.notNull(instance);
    }

    @NonNull
    public static PassportManager init(@NonNull final Context context, @NonNull final PassportApi api) {
        instance = new PassportManager(context, api);
        return instance;
    }

    private PassportManager(@NonNull final Context context, @NonNull final PassportApi api) {
        this.uuidSource = new DeviceIdSourceImpl(context);
        this.api = api;

        uuid = MemoizedSupplier.of(() -> fetchUuid(context));
        // Loads the current account once so logoutCurrent has an account to act on. A failed load
        // leaves currentAccount null, and the error is swallowed after reporting.
        currentAccountObservable().subscribe(this::setCurrentAccount,
                                            PassportManager::ignoreError);
    }

    @Nullable
    public final Intent createLoginIntent(@NonNull Context context, @NonNull PassportLoginProperties loginProperties) {
        return api.createLoginIntent(context, loginProperties);
    }

    @NonNull
    public final Observable<PassportAutoLoginResult> autoLogin(@NonNull Context context, PassportAutoLoginProperties autoLoginProperties) {
        // Nothing runs until subscription, and no scheduler is set, so the auto-login call runs on
        // the subscriber's thread.
        return Observable.fromCallable(() -> tryAutoLogin(context, autoLoginProperties));
    }

    @NonNull
    public final Observable<String> getTokenObservable(@NonNull PassportUid uid) {
        // Token errors are reported only when they are unknown runtime failures. Every error still
        // reaches the subscriber, since doOnError does not consume it.
        return Observable.fromCallable(() -> fetchToken(uid))
                .subscribeOn(AppSchedulers.io())
                .doOnError(PassportManager::reportTokenError);
    }

    @NonNull
    public final Observable<Optional2<String>> getAuthorizationUrlObservable(@NonNull String url) {
        return Observable.fromCallable(() -> loadAuthorizationUrl(url))
                .subscribeOn(AppSchedulers.io());
    }

    private String fetchToken(@NonNull PassportUid uid) throws Exception {
        return api.getToken(uid).getValue();
    }

    /**
     * A null argument does nothing. Otherwise the account is made current in the background and
     * cached by bindAccount, and failures go to reportAccountBindError.
     */
    public final void subscribeToAccount(@Nullable AuthData data) {
        if (data == null) {
            return;
        }

        Completable.fromCallable(() -> bindAccount(data))
                .subscribeOn(AppSchedulers.io())
                .subscribe(() -> onAccountBound(),
                        PassportManager::reportAccountBindError);
    }

    /**
     * Blocks on the caller's thread. An unknown account and an unknown runtime failure both give
     * false.
     */
    public final boolean hasAccount(long uid) {
        try {
            api.getAccount(PassportUid.Factory.from(uid));
            return true;
        } catch (PassportAccountNotFoundException ignored) {
            return false;
        } catch (PassportRuntimeUnknownException ignored) {
            return false;
        }
    }

    @NonNull
    public final Observable<List<PassportAccount>> getAccounts() {
        // Limits the listing to accounts whose primary environment is production.
        PassportFilter filter = PassportFilter.Builder.Factory.createBuilder()
                .setPrimaryEnvironment(environment)
                .build();
        return accountsObservable(filter);
    }

    @NonNull
    /**
     * @throws UuidException if failed to get DeviceId
     * @return DeviceId value
     */
    public final String getUuid() throws UuidException {
        return uuid.get();
    }

    public final void dropTokenAsync(@NonNull String token) {
        // A failure of any type is reported; success does nothing further.
        Completable.fromCallable(() -> dropToken(token))
                .subscribeOn(AppSchedulers.io())
                .subscribe(() -> onTokenDropped(),
                        Preconditions3::reportError);
    }

    @NonNull
    public final Completable logout() {
        // Lazy: the logout happens only when the returned Completable is subscribed, and it runs
        // on the subscriber's thread.
        return Completable.fromAction(this::logoutCurrent);
    }

    private static void ignoreError(@SuppressWarnings("unused") @NonNull final Throwable throwable) {
        /* empty */
    }

    @NonNull
    private PassportAutoLoginResult tryAutoLogin(@NonNull Context context, @NonNull PassportAutoLoginProperties autoLoginProperties) throws Exception {
        return api.tryAutoLogin(context, autoLoginProperties);
    }

    /**
     * Returns null only to fit the callable expected by Completable.fromCallable.
     */
    private Object dropToken(@NonNull String token) throws Exception {
        api.dropToken(token);
        return null;
    }

    @NonNull
    private Optional2<String> loadAuthorizationUrl(@NonNull String url) throws Exception {
        // Blocks the calling thread until the current account is read. With no account, the result
        // is empty.
        PassportAccount account = currentAccountObservable().toBlocking().first();
        try {
            if (account != null) {
                // The language argument is always "ru" and the last argument null. A null URL from
                // the API becomes an empty Optional2.
                return Optional2.ofNullable(api.getAuthorizationUrl(account.getUid(), url, "ru", null));
            }
        } catch (PassportAccountNotFoundException | PassportAccountNotAuthorizedException | PassportIOException ignored) {
            // Expected failures (missing or unauthorized account, IO) give an empty result
            // silently. An unknown runtime failure is reported first and then also gives empty.
            return Optional2.empty();
        } catch (PassportRuntimeUnknownException e) {
            Preconditions3.reportError(e);
        }
        return Optional2.empty();
    }

    @Nullable
    private Object bindAccount(@NonNull AuthData authData) throws Exception {
        PassportUid passportUid = PassportUid.Factory.from(authData.uid);
        api.setCurrentAccount(passportUid);
        // Reads back the account the API now treats as current instead of building one from the
        // uid.
        currentAccount = api.getCurrentAccount();
        return null;
    }

    @NonNull
    private String fetchUuid(@NonNull final Context context) {
        // A failed lookup becomes an unchecked UuidException carrying the source's message and
        // code, and getUuid lets it propagate.
        DeviceIdResult deviceIdWrapper = uuidSource.getDeviceId(context);
        if (deviceIdWrapper.isFailed()) {
            throw new UuidException("Cannot get uuid: " + deviceIdWrapper.getErrorMessage() + ", code: " + deviceIdWrapper.getErrorCode());
        }

        return deviceIdWrapper.getValue();
    }


    @NonNull
    private List<PassportAccount> loadAccounts(@NonNull PassportFilter filter) throws Exception {
        return api.getAccounts(filter);
    }

    @NonNull
    private Observable<List<PassportAccount>> accountsObservable(@NonNull PassportFilter filter) {
        return Observable.fromCallable(() -> loadAccounts(filter))
                .subscribeOn(AppSchedulers.io())
                .doOnError(PassportManager::reportAccountsError);
    }

    @NonNull
    private Observable<PassportAccount> currentAccountObservable() {
        return Observable.fromCallable(api::getCurrentAccount)
                .subscribeOn(AppSchedulers.single())
                .doOnError(PassportManager::reportCurrentAccountError);
    }

    private void setCurrentAccount(@Nullable final PassportAccount currentAccount) {
        this.currentAccount = currentAccount;
    }

    /**
     * The report helpers share one pattern: only PassportRuntimeUnknownException goes to error
     * reporting, and other failures stay with the caller.
     */
    private static void reportTokenError(@NonNull final Throwable e) {
        if (e instanceof PassportRuntimeUnknownException) {
            Preconditions3.reportError(e);
        }
    }

    private static void reportAccountBindError(@NonNull final Throwable e) {
        if (e instanceof PassportRuntimeUnknownException) {
            Preconditions3.reportError(e);
        }
    }

    private static void reportAccountsError(@NonNull final Throwable e) {
        if (e instanceof PassportRuntimeUnknownException) {
            Preconditions3.reportError(e);
        }
    }

    private static void reportCurrentAccountError(@NonNull final Throwable e) {
        if (e instanceof PassportRuntimeUnknownException) {
            Preconditions3.reportError(e);
        }
    }

    private static void onTokenDropped() {
    }

    private static void onAccountBound() {
    }

    private void logoutCurrent() {
        // Reads the cached account once. With none cached, logout does nothing, and unknown
        // runtime failures from the API are ignored.
        PassportAccount account = currentAccount;
        if (account != null) {
            try {
                api.logout(account.getUid());
            } catch (PassportRuntimeUnknownException e) {
                //ignore
            }

        }
    }
}
