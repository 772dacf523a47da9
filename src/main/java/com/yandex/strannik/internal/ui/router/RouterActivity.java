/*
 * Entry activity that resolves router parameters from its intent, loads the accounts, and then
 * starts the next screen with request code 1, showing a delayed progress bar while it waits. The
 * view model's AccountsResult comes back through RouterResultListener to onAccountsResult, which
 * launches the intent chosen by RouterViewModel.createNextIntent. onActivityResult does one of
 * three things: it restarts routing with relogin parameters, it turns a returned account into a
 * result with AccountManager-style extras and an analytics event, or it passes a failure or
 * cancellation straight back to the caller.
 */
package com.yandex.strannik.internal.ui.router;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.yandex.strannik.R;
import com.yandex.strannik.api.PassportAnimationTheme;
import com.yandex.strannik.api.PassportSocialConfiguration;
import com.yandex.strannik.internal.AppConstants;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.LoginPropertiesFactory;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.PassportLoginResultImpl;
import com.yandex.strannik.internal.Token;
import com.yandex.strannik.internal.ViewModelFactory;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.AuthFlowReporter;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.di.DaggerWrapper;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.support.NonNullChecks;
import com.yandex.strannik.internal.support.StringUtils;
import com.yandex.strannik.internal.support.ViewUtils;
import com.yandex.strannik.internal.ui.AppActivity;
import com.yandex.strannik.internal.ui.social.gimap.ReloginConfiguration;

import java.util.List;
import java.util.Map;

import android.support.v4.util.ArrayMap;

/**
 * Decides which activity to start next and passes the account and token back in its result.
 */
public class RouterActivity extends AppActivity {

    /**
     * Resolved in onCreate; onActivityResult may replace it with a rebuilt copy for relogin.
     */
    RouterParams loginProperties;
    private RouterViewModel viewModel;
    ProgressBar progressBar;
    AuthFlowReporter authFlowReporter;

    public static Intent createIntent(@NonNull Context context) {
        return new Intent(context, RouterActivity.class);
    }

    public static Intent createIntentWithProperties(@NonNull Context context,
                                                    @NonNull RouterParams loginProperties) {
        Intent intent = createIntent(context);
        // The properties go into the intent as extras, and onCreate resolves the parameters from
        // that intent.
        intent.putExtras(loginProperties.toBundle());
        return intent;
    }

    /**
     * Static and called by RouterResultListener. The reporter is reset before fromAuthSdk is set,
     * so the flag survives into the new flow. Request code 1 must match the check in
     * onActivityResult, which throws on any other code.
     */
    static void onAccountsResult(RouterActivity activity, RouterViewModel.AccountsResult result) {
        activity.progressBar.setVisibility(View.GONE);
        MasterAccount account = result.account;
        List<MasterAccount> masterAccounts = result.masterAccounts;
        activity.authFlowReporter.reset();
        activity.authFlowReporter.fromAuthSdk = activity.loginProperties.fromAuthSdk;
        activity.startActivityForResult(
                RouterViewModel.createNextIntent(activity, account, masterAccounts, activity.loginProperties),
                1
        );
        activity.applyOpenAnimation();
    }

    @NonNull
    @Override
    public final PassportAnimationTheme getAnimationTheme() {
        return loginProperties.getAnimationTheme();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This activity starts only one activity for result, always with code 1, so any other code
        // breaks that rule.
        if (1 != requestCode) {
            throw new IllegalStateException("Unknown requestCode");
        }

        // Read before the branch and null-safe, so a non-OK result that carries an intent can
        // still choose the forward animation below.
        boolean MAGIC_BOOL = data != null && data.getBooleanExtra("com.yandex.strannik.AUTH_SKIPPED", false);

        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            // Relogin request: the chosen account name and its social configuration are folded
            // into new parameters. These are written back into the intent, so a recreated activity
            // resolves the same ones. Accounts are then reloaded, which ends in onAccountsResult
            // starting the next screen again.
            if (bundle.containsKey("configuration_to_relogin_with")) {
                String selectedAccountName = bundle.getString(AccountManager.KEY_ACCOUNT_NAME);
                ReloginConfiguration configurationToReloginWith =
                        (ReloginConfiguration) bundle.getSerializable("configuration_to_relogin_with");

                // The account name is expected in the bundle alongside the relogin configuration.
                String name = NonNullChecks.requireNonNull(selectedAccountName);
                PassportSocialConfiguration socialConfiguration = configurationToReloginWith.socialConfiguration;

                RouterParams.Builder loginProperties = new RouterParams.Builder(this.loginProperties);
                loginProperties.selectedAccountName = name;
                loginProperties.socialConfiguration = socialConfiguration;
                this.loginProperties = loginProperties.build();
                getIntent().putExtras(this.loginProperties.toBundle());
                viewModel.loadAccounts(this.loginProperties);
            } else {
                // Otherwise the bundle is read as an account, an optional token and an optional
                // phone number.
                MasterAccount account = MasterAccount.MasterAccountBundles.fromBundle(bundle);
                Token token = Token.from(bundle);
                String phoneNumber = data.getStringExtra("phone-number");
                PassportLoginResultImpl result = PassportLoginResultImpl.of(account.getUid());
                Intent intent = new Intent();
                intent.putExtras(result.toBundle());

                // AccountManager-style result extras
                Bundle amBundle = new Bundle();
                amBundle.putString(AccountManager.KEY_ACCOUNT_TYPE, AppConstants.AppPackage.getPackageName());
                amBundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.getName());
                // The auth token key is added only when a token came back, and the phone number
                // only when it is present.
                if (token != null) {
                    amBundle.putString(AccountManager.KEY_AUTHTOKEN, token.getValue());
                }
                if (phoneNumber != null) {
                    amBundle.putString("phone-number", phoneNumber);
                }
                intent.putExtras(amBundle);
                setResult(RESULT_OK, intent);

                // True only for a token with a non-empty value. For example, uid 42 returned with
                // no token reports uid=42 and clientTokenIsNotNullNorEmpty=false.
                final boolean clientTokenIsNotNullNorEmpty =
                        token != null && StringUtils.nullIfEmpty(token.getValue()) != null;
                EventReporter reporter = this.eventReporter;
                long uid = account.getUid().getValue();
                Map<String, String> params = new ArrayMap<>();
                params.put("uid", Long.toString(uid));
                params.put("clientTokenIsNotNullNorEmpty", Boolean.toString(clientTokenIsNotNullNorEmpty));
                reporter.analyticsTracker.reportEvent(AnalyticsEvents.AuthEvent.returnAccount, params);
                finishWithForwardAnimation();
            }
        } else {
            // Non-OK codes, and OK without extras, are passed back unchanged with the same data.
            setResult(resultCode, data);
            // A skipped auth finishes with the forward animation, as a success does. Anything else
            // finishes plainly.
            if (MAGIC_BOOL) {
                finishWithForwardAnimation();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent component = DaggerWrapper.getComponent();

        // Resolved from the launching intent, which the relogin branch of onActivityResult also
        // updates.
        loginProperties = LoginPropertiesFactory.resolve(getIntent(), component.getPassportProperties());
        authFlowReporter = component.getAuthFlowReporter();
        viewModel = ViewModelFactory.createViewModelWithClass(this, RouterViewModel.class, RouterAccountsCallable.create(component));

        setContentView(R.layout.passport_activity_router);
        progressBar = (ProgressBar) findViewById(android.R.id.progress);
        ViewUtils.tintProgressBar(this, progressBar, R.color.passport_progress_bar);

        // Only a fresh start loads accounts and fades in the progress bar, from alpha 0 to 1 over
        // 300 ms after a 100 ms delay. On recreation nothing is reloaded here.
        if (savedInstanceState == null) {
            viewModel.loadAccounts(loginProperties);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setAlpha(0.f);
            progressBar.animate()
                    .alpha(1.0f)
                    .setDuration(300)
                    .setStartDelay(100)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }
        // Registered on every create, including recreation, so the current activity instance is
        // the one receiving results from the view model.
        viewModel.accountsResultLiveData.observeEvent(this, RouterResultListener.create(this));
    }
}
