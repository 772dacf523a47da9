/*
 * Runs a relogin flow. start wraps a given intent and opens this screen from the application
 * context, and onCreate launches the wrapped intent for a result. onActivityResult then either
 * requests an auth token for the returned account or passes a new ajg through the application
 * object, and finishes in both cases. The static isStarted flag is set before launch and cleared
 * in onDestroy, so start calls made while a screen is open are ignored.
 */
package ru.yandex.radio.auth.user;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.auth.AmConfig;
import com.yandex.auth.YandexAccountManager;
import com.yandex.auth.YandexAccountManagerContract;

import ru.yandex.radio.app.RotorApp;

import unnamed.aiq;
import unnamed.aiy;
import unnamed.ajg;
import unnamed.apx;
import unnamed.avd;

public class ReloginActivity extends Activity {

    public static final String EXTRA_INTENT = ReloginActivity.class.getName() + ".intent";

    /**
     * This request code ties the wrapped intent's result back to onActivityResult.
     */
    private static final int CODE_UPDATE_TOKEN = 3239;

    /**
     * Static guard against stacking relogin screens. It is set when a relogin screen is started
     * and cleared in onDestroy.
     */
    private static boolean isStarted = false;

    public static void start(Intent intent) {
        if (isStarted) return;
        Context context = RotorApp.do__2();
        Intent startIntent = new Intent(context, ReloginActivity.class);
        startIntent.putExtra(EXTRA_INTENT, intent);
        // NEW_TASK is needed when an activity is started from a context that is not an Activity.
        // EXCLUDE_FROM_RECENTS keeps this screen out of the recent tasks list.
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        isStarted = true;
        context.startActivity(startIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent().getParcelableExtra(EXTRA_INTENT);
        if (intent != null) {
            apx.do__2(getString(2131296526));
            startActivityForResult(intent, CODE_UPDATE_TOKEN);
            isStarted = true;
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == CODE_UPDATE_TOKEN) {
            if (resultCode == RESULT_OK) {
                // On RESULT_OK the result intent must carry the account name and type extras,
                // which rebuild the Account whose token is requested.
                Bundle extras = intent.getExtras();
                String accountName = extras.getString(AccountManager.KEY_ACCOUNT_NAME);
                String accountType = extras.getString(AccountManager.KEY_ACCOUNT_TYPE);
                YandexAccountManagerContract accountManager = YandexAccountManager.from(this);
                Account account = new Account(accountName, accountType);
                AmConfig config = aiq.do__3().do__2;

                accountManager.getAuthToken(account, new aiy(), config);
            } else {
                RotorApp.do__2().do__2.int_.do__2(new ajg());
            }
            finish();
        } else {
            avd.do__2(false, "Must not be here. 'resultCode' != CODE_UPDATE_TOKEN");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isStarted = false;
    }
}
