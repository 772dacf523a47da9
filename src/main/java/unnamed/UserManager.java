/*
 * Keeps the app's current user: restores it from preferences at construction, refreshes it from
 * the account API, publishes changes through a subject and writes them back to preferences.
 * setAuthData switches credentials and fetches matching account info. getUsers refreshes with the
 * current credentials and drops results that arrive after a switch; each event on the update bus
 * also triggers it. persistUser is where a user gets stored and published, and it skips any user
 * equal to the one already published. Instances come only from create, which also subscribes to
 * the update bus.
 */
package unnamed;

import ru.yandex.radio.sdk.model.user.AccountInfo;
import ru.yandex.radio.sdk.model.user.RadioAccount;
import ru.yandex.radio.sdk.model.user.Subscription;

import android.content.Context;

import java.util.Date;

public final class UserManager implements AuthHolder {

    /**
     * The credentials last passed to setAuthData; they can differ from the published user's until
     * that fetch succeeds.
     */
    private volatile AuthData currentUser;

    private final AccountApi2 remoteSource;
    private final UserListener listener;
    private final Subject<User> userState;
    private final RotorPreferences storage;

    private UserManager(Context app, AccountApi2 remoteSource, UserListener listener) {
        this.remoteSource = remoteSource;
        this.storage = new RotorPreferences(app);

        BaseUser user2 = null;
        // Restoring needs the isAuthorized flag and a uid other than -1; a set flag with no uid is
        // logged as lost auth and falls back to an empty user.
        if (storage.preferences.getBoolean("isAuthorized", false)) {
            long uid = storage.preferences.getLong("account.uid", -1L);
            if (uid != -1L) {
                RadioAccount yandexAccount;
                Subscription subscription;
                String token = storage.preferences.getString("token", null);

                // Without the ya.ya flag the restored user gets RadioAccount.NONE and
                // Subscription.NONE, and the other ya.* keys are ignored.
                if (storage.preferences.getBoolean("ya.ya", false)) {
                    Date now = storage.getDate("ya.now");
                    if (now == null) {
                        // A missing saved server time falls back to the current time.
                        now = new Date();
                    }

                    yandexAccount = new RadioAccount(
                            now,
                            RotorPreferences.nullToEmpty(storage.preferences.getString("ya.uid", null)),
                            RotorPreferences.nullToEmpty(storage.preferences.getString("ya.login", null)),
                            RotorPreferences.nullToEmpty(storage.preferences.getString("ya.fullname", null)),
                            RotorPreferences.nullToEmpty(storage.preferences.getString("ya.displayName", null)),
                            storage.preferences.getBoolean("ya.service.available", true),
                            storage.preferences.getBoolean("ya.station.exists", false)
                    );

                    Date end = storage.getDate("sc.end");
                    if (end == null) {
                        // A missing subscription end falls back to epoch time 0.
                        end = new Date(0L);
                    }
                    subscription = new Subscription(end);
                }
                else {
                    yandexAccount = RadioAccount.NONE;
                    subscription = Subscription.NONE;
                }

                AuthData auth = new AuthData(uid, Checks.checkNotNull(token));

                user2 = new BaseUser(auth, yandexAccount, subscription);
            }
            else {
                Analytics.log("user_persist_auth_lost");
            }
        }

        User user = user2;
        if (user == null) {
            user = new BaseUser();
        }

        this.listener = listener;
        // The listener gets the restored credentials synchronously, before any network fetch.
        this.listener.onUserChanged(user.getAuthData());
        // userState is assigned before setAuthData starts its fetch, since persistUser
        // dereferences it.
        userState = Subject.createDefault(user);
        // Re-fetches account info for the restored credentials; if the fetched user equals the
        // restored one, persistUser writes and emits nothing.
        setAuthData(user.getAuthData());

        Logger.debug("initial user: %s", user);
    }

    // api

    @Override
    public User getUser() {
        return userState.getValue();
    }

    @Override
    public void setAuthData(AuthData authData) {
        Logger.debug("user change requested from\n%s\nto\n%s", currentUser, authData);
        currentUser = authData;

        // authData may be null for a signed-out switch, in which case the fetch gets a null token.
        // On error only a log entry is written, leaving currentUser switched while the published
        // user stays the old one.
        remoteSource.fetchAccountInfo(authData != null ? authData.token : null)
                .map(userInfo -> createUser(authData, userInfo))
                .subscribeOn(HandlerScheduler.INSTANCE)
                .subscribeWithHandlers(
                        user -> applyUser(authData, user),
                        err -> logSwitchError(authData, err)
                );
    }

    @Override
    public Observable2<User> getUsers() {
        // Every call starts a refresh and returns the subject at once. The result is dropped if
        // currentUser has changed since the request.
        AuthData requested = currentUser;
        remoteSource.fetchAccountInfoAsync()
                .map(this::createUserFrom)
                .subscribeOn(HandlerScheduler.INSTANCE)
                .subscribeWithHandlers(
                        user -> {
                            // createUserFrom stamps the user with currentUser at map time, so this
                            // reference check fails whenever setAuthData ran in between, even with
                            // an equal AuthData object.
                            if (user.getAuthData() == requested) {
                                persistUser(user);
                            }
                        },
                        e -> logUpdateError(e));

        return userState;
    }

    @Override
    public Observable2<User> getOtherUsers() {
        return userState;
    }

    // build

    private BaseUser createUserFrom(AccountInfo info) {
        return createUser(currentUser, info);
    }

    private static BaseUser createUser(AuthData authData, AccountInfo accountInfo) {
        return new BaseUser(authData, accountInfo.account, accountInfo.subscription);
    }

    public static <T> AuthHolder create(Context app, UserListener callback,
                                        AccountApi2 remoteSource,
                                        Observable2<T> updateBus) {
        UserManager manager = new UserManager(app, remoteSource, callback);
        // Every bus event triggers a refresh, whatever its value.
        updateBus.subscribe(manager::onScheduledUpdate);
        return manager;
    }

    // events

    private void applyUser(AuthData authData, BaseUser user) {
        // The listener is called before persistUser, even when persistUser then finds no change.
        listener.onUserChanged(authData);
        persistUser(user);
    }

    private static void logSwitchError(AuthData authData, Throwable e) {
        Logger.error(e, "failed to switch user to %s", authData);
    }

    private void onScheduledUpdate(Object e) {
        getUsers();
    }

    private static void logUpdateError(Throwable err) {
        Logger.error(err, "failed to update user by schedule");
    }

    // persist, dispatch

    private void persistUser(User user) {
        // Compared with equals, so a fetch returning identical data writes nothing and emits
        // nothing.
        if (user.equals(userState.getValue())) {
            return;
        }

        Logger.debug("new user: %s", user);

        AuthData authData = user.getAuthData();
        // A signed-out user is stored with uid -1, an empty token and isAuthorized false, which
        // the constructor treats as nothing to restore.
        String token = authData != null ? authData.token : "";
        storage.preferences.edit()
                .putBoolean("isAuthorized", user.hasAuthData())
                .putLong("account.uid", authData == null ? -1L : authData.uid)
                .putString("token", token)
                .putBoolean("ya.ya", user.getRadioAccount() != RadioAccount.NONE)
                .putLong("ya.now", user.getRadioAccount().serverNow.getTime())
                .putString("ya.uid", user.getRadioAccount().uid)
                .putString("ya.login", user.getRadioAccount().login)
                .putString("ya.fullname", user.getRadioAccount().fullName)
                .putString("ya.displayName", user.getRadioAccount().displayName)
                .putBoolean("ya.service.available", user.getRadioAccount().serviceAvailable)
                .putBoolean("ya.station.exists", user.getRadioAccount().stationExists)
                .putLong("sc.end", user.getSubscription().end.getTime())
                .apply();

        // apply writes to disk asynchronously, so subscribers can receive the user before it is on
        // disk.
        userState.onEvent(user);
    }

    // listener

    public interface UserListener {
        /**
         * Receives the credentials in use: once at construction, and after each successful switch.
         */
        void onUserChanged(AuthData authData);
    }
}
