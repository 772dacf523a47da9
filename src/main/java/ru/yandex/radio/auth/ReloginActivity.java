/*
 * Re-authenticates a user through the Passport library when a stored token has to be replaced.
 * launch starts the activity with the old token and uid as extras unless an instance is alive.
 * onCreate drops that token and asks PassportManager for a fresh one for the same uid. A token
 * that arrives on the main thread is wrapped into AuthData, stored through the superclass's
 * repository field, and closes the activity. A cancelled Passport login result instead clears the
 * stored auth data.
 */
package ru.yandex.radio.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.strannik.api.Passport;
import com.yandex.strannik.api.PassportUid;

import unnamed.AppActivity;
import unnamed.AuthData;
import unnamed.Logger2;
import unnamed.Preconditions2;
import unnamed.PassportManager;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Повторный вход через Passport.
 */
public class ReloginActivity extends AppActivity {

    /**
     * Static, so it is shared by all instances; it is true from an instance's onCreate until its
     * onDestroy.
     */
    private static boolean active;

    private static AuthData createCredentials(PassportUid passportUid, String token) {
        return new AuthData(passportUid.getValue(), token);
    }

    public static void launch(Context context, AuthData authData) {
        if (active) {
            // already in progress
            return;
        }
        // NEW_TASK lets a non-activity context such as a service start this activity, and
        // SINGLE_TOP reuses an instance that is already on top.
        final Intent intent = new Intent(context, ReloginActivity.


class)
                .putExtra("extra.token", authData.token)
                .putExtra("extra.uid", authData.uid)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        context.startActivity(intent);
    }

    private void finishWithCredentials(final AuthData authData) {
        // Refuses to store credentials for an activity that is already finishing, so one instance
        // stores them at most once.
        Preconditions2.checkState(!isFinishing());

        repository.setAuthData(authData);
        finish();
    }

    private void loginWithUid(final PassportUid passportUid) {
        // observeOn delivers the token on the main thread before finish is called; errors go to
        // logLoginError, which only logs them and does not finish the activity.
        PassportManager.getInstance().getTokenObservable(passportUid)
                .observeOn(AndroidSchedulers.mainThread())
                .map(token -> createCredentials(passportUid, token))
                .subscribe(this::finishWithCredentials, ReloginActivity::logLoginError);
    }

    private static void logLoginError(Throwable err) {
        Logger2.logError(err, "Failed to login");
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // код запроса логина Passport
            case 3239: {
                if (resultCode == RESULT_OK) {
                    final PassportUid passportUid = Passport.createPassportLoginResult(data).getUid();
                    loginWithUid(passportUid);
                } else {
                    // A cancelled or failed Passport login clears the stored credentials before
                    // closing.
                    repository.setAuthData(null);
                    finish();
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            final Intent intent = getIntent();
            final String token = intent.getStringExtra("extra.token");
            // A missing uid extra yields -1.
            final Long uid = intent.getLongExtra("extra.uid", -1L);

            PassportManager.getInstance().dropTokenAsync(token);
            loginWithUid(PassportUid.Factory.from(uid));
        }
        active = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        active = false;
    }
}
