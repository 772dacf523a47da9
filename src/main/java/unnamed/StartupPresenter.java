/*
 * Drives the startup login. It watches the user stream: a user without auth data starts an auto
 * login, while one with auth data goes on to the service check. After a successful login it drops
 * that watch, reports which kind of login succeeded, and waits for a user with auth data before
 * the same check. A failed or unavailable login starts the login again, and intents and closing
 * are handed to a Listener, which is skipped when null. The service check either opens
 * NoServiceActivity or tells the listener the service is available.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ru.yandex.radio.ui.restrictions.NoServiceActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public final class StartupPresenter {

    final Context context;
    private final AuthSource repository;
    public final LoginController authController;
    public final Subscription userSubscription;
    public Subscription authSubscription;
    public Listener listener;

    /**
     * Builds its own LoginController from the saved state, so an interrupted login can carry on
     * after recreation.
     */
    public StartupPresenter(final Context context, final AuthSource repository, final Bundle state) {
        this(
                context,
                repository,
                new LoginController(context, repository, state)
        );
    }

    private StartupPresenter(final Context context, final AuthSource repository,
                             final LoginController authController) {
        this.context = context;
        this.repository = repository;

        this.authController = authController;
        // The login listener is installed before the user stream is subscribed below, whose
        // handler can start a login.
        this.authController.listener = new LoginController.LoginListener() {
            private void checkService(User account) {
                onServiceChecked(account);
            }

            @Override
            public void onLoginUnavailable() {
                restartLogin();
            }

            @Override
            public void onRetryRequired(final Intent intent) {
                if (listener != null) {
                    listener.startIntentForResult(intent);
                }
            }

            @Override
            public void onLoginIntent(final Intent intent) {
                if (listener != null) {
                    listener.startIntent(intent);
                }
            }

            @Override
            public void onLoginSucceeded(final boolean autoLogin) {
                // Under the forced login wall, an alert is flagged for after login and a manual
                // success is reported as NEW_USER; otherwise a manual success is BLOCKING, and an
                // automatic one is AUTO_LOGIN in both cases.
                final boolean forceLogin = AppSettings.isForceLoginWall(context);
                if (forceLogin) {
                    AppSettings.setAlertAfterLogin(context, true);
                }

                if (autoLogin) {
                    LoginAnalytics.reportSuccess(LoginAnalytics.LoginKind.AUTO_LOGIN);
                } else {
                    if (forceLogin) {
                        LoginAnalytics.reportSuccess(LoginAnalytics.LoginKind.NEW_USER);
                    } else {
                        LoginAnalytics.reportSuccess(LoginAnalytics.LoginKind.BLOCKING);
                    }
                }

                // Ends the first user watch so onAccountLoaded cannot start another auto login
                // after this success.
                StartupPresenter.this.userSubscription.unsubscribe();
                // Skips users without auth data and repeats of the same user, and delivers on the
                // main thread, so checkService runs once for each distinct authenticated user.
                authSubscription = repository
                        .userStream()
                        .filter(User::hasAuthData)
                        .distinctUntilChanged()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::checkService);
            }

            @Override
            public void onLoginFailed() {
                restartLogin();
            }

            @Override
            public void onLoginCancelled() {
                if (listener != null) {
                    listener.onClose();
                }
            }
        };

        // distinctUntilChanged drops repeated equal users, and observeOn makes onAccountLoaded run
        // on the main thread.
        userSubscription = repository
                .userStream()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAccountLoaded);
    }

    // Starts the login again, reporting which kind of login wall is shown.
    private void restartLogin() {
        // Both branches start the same login; they differ only in the start event, NEW_USER under
        // the forced login wall and BLOCKING otherwise.
        if (AppSettings.isForceLoginWall(context)) {
            LoginAnalytics.reportStart(LoginAnalytics.LoginKind.NEW_USER);
            authController.startLogin();
            return;
        }
        LoginAnalytics.reportStart(LoginAnalytics.LoginKind.BLOCKING);
        authController.startLogin();
    }

    private void onAccountLoaded(User user) {
        // The auto login's outcome comes back through the LoginListener callbacks, not through
        // this method.
        if (!user.hasAuthData()) {
            LoginAnalytics.reportStart(LoginAnalytics.LoginKind.AUTO_LOGIN);
            authController.startAutoLogin();

        } else {
            onServiceChecked(user);
        }
    }

    final void onServiceChecked(User user) {
        // The radio account's serviceAvailable flag decides the path; if it is available and no
        // listener is set, nothing further happens.
        if (!user.getRadioAccount().serviceAvailable) {
            NoServiceActivity.start(context);

        } else {
            if (listener != null) {
                listener.onServiceAvailable();
            }
        }
    }

    /**
     * Host callbacks: onClose when login is cancelled, onServiceAvailable after a passing check,
     * startIntent for login intents and startIntentForResult for retries.
     */
    public interface Listener {
        void onClose();
        void onServiceAvailable();
        void startIntent(Intent intent);
        void startIntentForResult(Intent intent);
    }
}
