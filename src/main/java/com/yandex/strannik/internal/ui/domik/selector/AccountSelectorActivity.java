/*
 * Hosts the account selector over a transparent theme and returns the chosen account, plus a token
 * when one exists, to its caller as an activity result. On first creation with an empty account
 * list it skips the selector and opens DomikActivity directly. Otherwise it adds
 * AccountSelectorFragment once. The fragment calls back through AccountSelectorView to return a
 * result or to launch DomikActivity with request code 1 or 2. onActivityResult maps both codes
 * back to onAccountSelected. The analytics reporter state is saved and restored across recreation
 * under one bundle key.
 */
package com.yandex.strannik.internal.ui.domik.selector;

import com.yandex.strannik.internal.di.DaggerWrapper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.strannik.R;
import com.yandex.strannik.api.PassportAnimationTheme;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.SocialRegistrationProperties;
import com.yandex.strannik.internal.Token;
import com.yandex.strannik.internal.analytics.AuthFlowReporter;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.support.NonNullChecks;
import com.yandex.strannik.internal.ui.AppActivity;
import com.yandex.strannik.internal.ui.domik.DomikActivity;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.app.Fragment;

public class AccountSelectorActivity extends AppActivity implements AccountSelectorView {

    private AuthFlowReporter sessionReporter;
    private RouterParams loginProperties;

    /**
     * Both the router parameters and the account list travel as intent extras. onCreate reads them
     * back from the same extras bundle.
     */
    public static Intent createIntent(
            Context context, RouterParams loginProperties, List<MasterAccount> accounts) {
        Intent result = new Intent(context, AccountSelectorActivity.class);
        result.putExtras(loginProperties.toBundle());
        result.putExtras(MasterAccount.MasterAccountBundles.listToBundle(accounts));
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Parsed first, before super.onCreate. requireNonNull makes creation fail at once if the
        // activity was started without extras.
        loginProperties = RouterParams.fromBundle(NonNullChecks.requireNonNull(getIntent().getExtras()));
        // The theme is applied before super.onCreate and setContentView so the window and the
        // inflated layout both use it.
        setTheme(R.style.PassportNext_Theme_Light_Transparent_Paranja);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.passport_activity_account_selector);

        // Tapping the container outside the selector finishes the activity without setting a
        // result.
        findViewById(R.id.container).setOnClickListener(FinishClickListener.create(this));

        sessionReporter = DaggerWrapper.getComponent().getAuthFlowReporter();

        final List<MasterAccount> masterAccounts = MasterAccount.MasterAccountBundles.listFromBundle(getIntent().getExtras());

        // These steps run only on first creation. On recreation the fragment manager restores any
        // existing fragment, and only the reporter state needs restoring.
        if (savedInstanceState == null) {
            // With no accounts to choose from, the selector is skipped. A cancelled result then
            // finishes the activity, because no selector fragment is present.
            if (masterAccounts.isEmpty()) {
                startDomik(new ArrayList<>());
            } else if (getSupportFragmentManager().findFragmentByTag(AccountSelectorFragment.TAG) == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(
                                R.id.container,
                                AccountSelectorFragment.newInstance(loginProperties, masterAccounts, true),
                                AccountSelectorFragment.TAG
                        )
                        .commit();
            }
        } else {
            // The key must match the one written in onSaveInstanceState.
            Bundle bundle = savedInstanceState.getBundle("reporter_session_hash");
            sessionReporter.restoreState(bundle);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("reporter_session_hash", sessionReporter.saveState());
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from startDomik and onReloginRequested. When the result is
        // cancelled or has no extras, the activity closes only if no selector fragment remains,
        // for example after onAddAccount removed it. Otherwise the user returns to the list.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                onAccountSelected(MasterAccount.MasterAccountBundles.fromBundle(data.getExtras()),
                        Token.from(data.getExtras()));
            } else {
                if (getSupportFragmentManager().findFragmentByTag(AccountSelectorFragment.TAG) == null) {
                    finish();
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                onAccountSelected(MasterAccount.MasterAccountBundles.fromBundle(data.getExtras()),
                        Token.from(data.getExtras()));
            }
        }
    }

    /**
     * Always uses request code 1 and passes no account for relogin, so results go through the
     * first branch of onActivityResult.
     */
    private void startDomik(List<MasterAccount> masterAccounts) {
        startActivityForResult(DomikActivity.createIntent(
                this,
                loginProperties,
                masterAccounts,
                null,
                false,
                false
        ), 1);
        overridePendingTransition(R.anim.passport_slide_right_in, R.anim.passport_slide_right_out);
    }

    @Override
    public final void onAddAccount() {
        // The fragment is removed before launching, so a cancelled result for code 1 closes the
        // whole activity instead of reshowing the list.
        Fragment accountSelectorFragment = getSupportFragmentManager().findFragmentByTag(AccountSelectorFragment.TAG);
        if (accountSelectorFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(accountSelectorFragment).commit();
        }
        startDomik(new ArrayList<>());
    }

    @Override
    public final void onAccountSelected(MasterAccount masterAccount, Token token) {
        Intent data = new Intent();
        data.putExtras(MasterAccount.MasterAccountBundles.toBundle(masterAccount));
        // The token is optional. Without one, the caller receives only the account bundle.
        if (token != null) {
            data.putExtras(token.toBundle());
        }
        setResult(RESULT_OK, data);
        // setResult must come before finishing so the caller sees RESULT_OK and the data.
        finishWithForwardAnimation();
    }

    @Override
    public final void onLoginWithAccounts(List<MasterAccount> masterAccounts) {
        startDomik(masterAccounts);
    }

    @Override
    public final void onReloginRequested(List<MasterAccount> allAccounts,
                                         MasterAccount accountForRelogin) {
        // Passes the account to re-authenticate and sets the first flag to true. It shares request
        // code 1, so outcomes are handled the same way as startDomik.
        startActivityForResult(DomikActivity.createIntent(
                this,
                loginProperties,
                allAccounts,
                accountForRelogin,
                true,
                false
        ), 1);
        overridePendingTransition(R.anim.passport_slide_right_in, R.anim.passport_slide_right_out);
    }

    @Override
    public final void onAccountLoginRequested(List<MasterAccount> allAccounts,
                                              MasterAccount accountForRelogin, boolean forceRelogin) {
        // Copies the current parameters with the social registration uid replaced by the chosen
        // account's uid, then launches with request code 2. A failure here therefore keeps the
        // selector open.
        startActivityForResult(DomikActivity.createIntent(
                this,
                new RouterParams.Builder(loginProperties)
                        .setSocialRegistrationProperties(new SocialRegistrationProperties.Builder(
                                loginProperties.socialRegistrationProperties)
                                .setUid(accountForRelogin.getUid())
                                .build()
                        )
                        .build(),
                allAccounts,
                null,
                false,
                false
        ), 2);
    }

    @Override
    public final PassportAnimationTheme getAnimationTheme() {
        // The animation theme comes from the router parameters parsed in onCreate.
        return loginProperties.getAnimationTheme();
    }
}
