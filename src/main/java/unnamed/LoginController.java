/*
 * Drives account login through the Passport API in two flows. The manual flow hands the listener a
 * login intent. The automatic flow first checks the device accounts. Both flows end in
 * onActivityResult or loginWithUid, which fetches a token on an io thread, stores the resulting
 * AuthData and reports back on the main thread. A busy flag blocks a second flow while one is
 * running, and saveState and the constructor carry that flag and any uid picked by auto login
 * across recreation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.strannik.api.Passport;
import com.yandex.strannik.api.PassportAccount;
import com.yandex.strannik.api.PassportAutoLoginMode;
import com.yandex.strannik.api.PassportAutoLoginProperties;
import com.yandex.strannik.api.PassportAutoLoginResult;
import com.yandex.strannik.api.PassportFilter;
import com.yandex.strannik.api.PassportLoginProperties;
import com.yandex.strannik.api.PassportLoginResult;
import com.yandex.strannik.api.PassportTheme;
import com.yandex.strannik.api.PassportUid;
import com.yandex.strannik.api.exception.PassportAutoLoginRetryRequiredException;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.SerialSubscription;

public final class LoginController {
    public LoginListener listener;

    /**
     * Setting a new request unsubscribes the previous one, so only the latest token or auto-login
     * request can deliver results.
     */
    private final SerialSubscription loginRequest = new SerialSubscription();
    private final Context context;
    private final AuthSource authSource;
    /**
     * Uid chosen by auto login, kept until onActivityResult consumes it when the returned intent
     * carries no data.
     */
    private Long pendingUid;
    private boolean busy;

    public LoginController(Context context, AuthSource authSource, Bundle savedState) {
        this.context = context;
        this.authSource = authSource;

        if (savedState != null) {
            // -1 stands for no saved uid; saveState omits the key when pendingUid is null, so this
            // default is what gets read back.
            final long uidValue = savedState.getLong("stateUid", -1L);
            if (uidValue != -1L) {
                pendingUid = uidValue;
            }
            busy = savedState.getBoolean("stateBusy");
        }
    }


    /**
     * A null result comes from filterResult when the account check failed.
     */
    private void onAutoLoginResult(PassportAutoLoginProperties properties, PassportAutoLoginResult result) {
        if (result == null) {
            busy = false;
            if (listener != null) {
                listener.onLoginUnavailable();
            }
        } else {
            final PassportAccount account = result.getAccount();
            // Stored before any dialog so that onActivityResult can still log in with it if the
            // dialog returns no data.
            pendingUid = account.getUid().getValue();
            // busy stays true here because the flow continues through the dialog's activity
            // result.
            if (result.isShowDialogRequired()) {
                final Intent autoLoginIntent = PassportManager.getInstance().api.createAutoLoginIntent(context, account.getUid(), properties);
                if (listener != null) {
                    listener.onRetryRequired(autoLoginIntent);
                }
            } else {
                loginWithUid(account.getUid(), true);
            }
        }
    }

    private static PassportAutoLoginResult filterResult(PassportAutoLoginResult result, Boolean aBoolean) {
        return aBoolean ? result : null;
    }

    /**
     * Example: a single account passes even without Plus, two accounts pass only if one has Plus,
     * and an empty list fails.
     */
    private static Boolean hasPlusAccount(List<PassportAccount> accountList) {
        if (accountList.size() == 1) return true;
        for (PassportAccount account : accountList) {
            if (account.hasPlus()) return true;
        }
        return false;
    }

    /**
     * A retry-required error keeps busy set because the flow goes on through the retry intent; any
     * other error clears busy and reports login unavailable.
     */
    private void onAutoLoginError(Throwable error) {
        LoginListener listener = this.listener;
        if (listener == null) {
            if (!(error instanceof PassportAutoLoginRetryRequiredException)) busy = false;
            return;
        }
        if (error instanceof PassportAutoLoginRetryRequiredException) {
            Intent intent = ((PassportAutoLoginRetryRequiredException) error).getIntent();
            listener.onRetryRequired(intent);
        } else {
            busy = false;
            listener.onLoginUnavailable();
        }
    }

    private static AuthData createAccount(PassportUid uid, String it) {
        return new AuthData(uid.getValue(), it);
    }

    /**
     * The token is fetched and the AuthData built on an io thread; success or error is delivered
     * on the main thread, with isAuto passed through.
     */
    private void loginWithUid(PassportUid uid, boolean isAuto) {
        loginRequest.set(
                PassportManager.getInstance().getTokenObservable(uid)
                        .subscribeOn(Schedulers.io())
                        .map(it -> createAccount(uid, it))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                newAuth -> this.onLoginSuccess(isAuto, newAuth),
                                error -> this.onLoginError(isAuto, error)
                        ));
    }

    /**
     * The auth data is stored and the account subscribed before busy is cleared and the listener
     * is told.
     */
    private void onLoginSuccess(boolean isAuto, AuthData newAuth) {
        authSource.setAuthData(newAuth);

        PassportManager.getInstance().subscribeToAccount(newAuth);

        busy = false;
        if (listener != null) {
            listener.onLoginSucceeded(isAuto);
        }
    }

    /**
     * Errors from auto login are reported as unavailable and errors from a manual login as failed;
     * busy is cleared in both cases, even with no listener.
     */
    private void onLoginError(boolean isAuto, Throwable error) {
        Logger2.error(error, "Failed to login");
        busy = false;

        if (listener == null) {
            return;
        }

        if (isAuto) {
            busy = false;
            listener.onLoginUnavailable();
        } else {
            busy = false;
            listener.onLoginFailed();
        }
    }

    /**
     * The controller stays busy after handing out the intent, until onActivityResult or the token
     * request that follows it finishes.
     */
    public final void startLogin() {
        if (busy) return;
        busy = true;
        PassportFilter filter = PassportFilter.Builder.Factory.createBuilder()
                .setPrimaryEnvironment(PassportManager.environment)
                .build();
        PassportLoginProperties properties = PassportLoginProperties.Builder.Factory.createBuilder()
                .setFilter(filter)
                .build();
        Intent loginIntent = PassportManager.getInstance().createLoginIntent(context, properties);
        if (listener != null) {
            listener.onLoginIntent(loginIntent);
        }
    }

    /**
     * A result other than OK means cancelled. OK with data takes the uid from the login result,
     * and OK without data falls back to pendingUid. OK with neither ends as unavailable for auto
     * login, or as failed otherwise.
     */
    public final void onActivityResult(int resultCode, Intent data, boolean isAuto) {
        PassportUid uid = null;
        if (resultCode == Activity.RESULT_OK) {
            if (pendingUid != null || data != null) {
                if (data != null) {
                    PassportLoginResult loginResult = Passport.createPassportLoginResult(data);
                    uid = loginResult.getUid();
                } else {
                    uid = PassportUid.Factory.from(pendingUid);
                }
                // Cleared once consumed so a later result cannot reuse it.
                pendingUid = null;
            } else {
                busy = false;
                if (listener != null) {
                    if (isAuto) {
                        listener.onLoginUnavailable();
                        return;
                    }
                    listener.onLoginFailed();
                }
                return;
            }
        } else {
            busy = false;
            if (listener != null) {
                listener.onLoginCancelled();
            }
            return;
        }
        loginWithUid(uid, isAuto);
    }

    public final void saveState(Bundle bundle) {
        if (pendingUid != null) {
            bundle.putLong("stateUid", pendingUid);
        }
        bundle.putBoolean("stateBusy", busy);
    }

    /**
     * Unsubscribes only the pending request; busy and pendingUid keep their values.
     */
    public final void cancelLogin() {
        Subscription disp = this.loginRequest.get();
        if (disp != null) {
            disp.unsubscribe();
        }
    }

    public final void startAutoLogin() {
        if (busy) return;
        busy = true;
        // Customize auto login flow
        PassportAutoLoginProperties properties = PassportAutoLoginProperties.Builder.Factory.createBuilder()
                .setFilter(PassportFilter.Builder.Factory.createBuilder()
                        .setPrimaryEnvironment(PassportManager.environment)
                        .build())
                .setTheme(AppSettings.getTheme(context) == Theme.LIGHT ? PassportTheme.LIGHT : PassportTheme.DARK)
                .setMode(PassportAutoLoginMode.ONE_OR_MORE_ACCOUNT)
                .build();
        Observable<Boolean> hasPlusAccount = PassportManager.getInstance().getAccounts()
                .map(LoginController::hasPlusAccount);
        // combineLatest waits for both streams and emits the auto-login result, or null if the
        // account check failed, for each pairing of their latest values; subscription happens on
        // an io thread and results arrive on the main thread.
        loginRequest.set(
                Observable.combineLatest(PassportManager.getInstance().autoLogin(context, properties), hasPlusAccount, LoginController::filterResult)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                result -> this.onAutoLoginResult(properties, result),
                                this::onAutoLoginError));
    }

    public interface LoginListener {
        void onLoginSucceeded(boolean isAuto);

        void onLoginUnavailable();

        void onLoginIntent(Intent loginIntent);

        void onLoginCancelled();

        void onRetryRequired(Intent intent);

        void onLoginFailed();
    }
}
