package com.yandex.strannik.internal.ui.domik;

import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.SocialConfiguration;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.support.NonNullChecks;
import com.yandex.strannik.internal.ui.base.BaseActivity;
import com.yandex.strannik.internal.ui.base.ScreenTransition;
import com.yandex.strannik.internal.ui.bind_phone.BindPhoneProperties;
import com.yandex.strannik.internal.ui.domik.identifier.IdentifierCallbacks;
import com.yandex.strannik.internal.ui.domik.identifier.IdentifierFragment;
import com.yandex.strannik.internal.ui.domik.identifier.SmartLockFragment;
import com.yandex.strannik.internal.ui.domik.relogin.ReloginFragment;
import com.yandex.strannik.internal.ui.domik.selector.AccountSelectorActivity;
import com.yandex.strannik.internal.ui.social.SocialViewModelOwner;
import com.yandex.strannik.internal.ui.webview.WebViewActivity;

import java.util.List;

/**
 * The login wizard. It starts on the identifier screen (a relogin on the account's password check),
 * hosts the identifier's callbacks, and shows each step its screens post to
 * the shared CommonViewModel; the account and token the last step posts become the activity's
 * RESULT_OK, in the bundles the router and the account selector read.
 */
public class DomikActivity extends BaseActivity implements IdentifierCallbacks {

    private CommonViewModel commonViewModel;

    private RouterParams loginProperties;

    public static Intent createIntent(@NonNull Context context, @NonNull RouterParams loginProperties,
                                      @NonNull List<MasterAccount> masterAccounts,
                                      @Nullable MasterAccount selectedAccount, boolean isRelogin,
                                      boolean isAccountChangeAllowed) {
        Intent intent = new Intent(context, DomikActivity.class);
        intent.putExtras(loginProperties.toBundle());
        intent.putExtras(MasterAccount.MasterAccountBundles.listToBundle(masterAccounts));
        if (selectedAccount != null) {
            intent.putExtras(MasterAccount.MasterAccountBundles.toBundle(selectedAccount));
        }
        intent.putExtra("is_relogin", isRelogin);
        intent.putExtra("is_account_change_allowed", isAccountChangeAllowed);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        loginProperties = RouterParams.fromBundle(NonNullChecks.requireNonNull(getIntent().getExtras()));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_activity_domik);

        commonViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
                .get(CommonViewModel.class);
        commonViewModel.resultData.observe(this, this::openScreen);
        commonViewModel.primaryData.observe(this, this::onDomikResult);
        commonViewModel.textData.observe(this, this::showMessage);

        if (savedInstanceState == null) {
            final AuthTrack track = AuthTrack.fromProperties(loginProperties);
            // Smart Lock's headless step: it answers the identifier step's request for saved credentials.
            getSupportFragmentManager().beginTransaction()
                    .add(SmartLockFragment.newInstance(track), SmartLockFragment.CLASS_NAME).commit();
            final MasterAccount selected = MasterAccount.MasterAccountBundles.fromBundleIfPresent(getIntent().getExtras());
            // A relogin of a known account asks for its password; otherwise the identifier step,
            // with the login the caller suggested.
            if (getIntent().getBooleanExtra("is_relogin", false) && selected != null) {
                final boolean accountChangeAllowed = getIntent().getBooleanExtra("is_account_change_allowed", false);
                openScreen(new ScreenTransition(() -> ReloginFragment.newInstance(track.withLogin(selected.getLogin()),
                        selected.getUid(), accountChangeAllowed), ReloginFragment.TAG, false));
            } else {
                openScreen(new ScreenTransition(() -> IdentifierFragment.newInstance(
                        track.withLogin(loginProperties.getLoginHint()), null), "login-fragment", false));
            }
        }
    }

    /** Shows a step; the pop-back transition returns to the previous one. */
    public final void openScreen(@Nullable ScreenTransition transition) {
        if (transition == null) {
            return;
        }
        if (transition.isEmpty()) {
            onBackPressed();
        } else {
            pushFragment(transition);
        }
    }

    /** A step's message that belongs to no field of it, such as a lost connection. */
    private void showMessage(@Nullable String message) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    private void onDomikResult(@Nullable DomikResult result) {
        if (result == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtras(MasterAccount.MasterAccountBundles.toBundle(result.account));
        if (result.token != null) {
            data.putExtras(result.token.toBundle());
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /** A social button: the social login step for its network; an account handed back is the result. */
    @Override
    public void onLoginResult(boolean needRegister, @Nullable SocialConfiguration socialConfiguration,
                              boolean canGoBack, @Nullable MasterAccount masterAccount) {
        if (socialConfiguration != null) {
            openScreen(new ScreenTransition(() -> SocialViewModelOwner.newInstance(loginProperties, socialConfiguration,
                    masterAccount), SocialViewModelOwner.FRAGMENT_TAG, canGoBack));
        } else if (masterAccount != null) {
            onDomikResult(new DomikResult(null, masterAccount, null));
        }
    }

    /** "Forgot password": the restore page for the typed login. */
    @Override
    public void onAuthTrack(@NonNull AuthTrack authTrack) {
        Bundle data = new Bundle();
        data.putString("key-login", authTrack.getLogin());
        startActivity(WebViewActivity.createIntent(authTrack.getEnvironment(), this, loginProperties.getTheme(),
                WebViewActivity.WebCaseType.WEB_RESTORE_PASSWORD, data));
    }

    /** "Choose another account": the account selector; its choice is the wizard's result. */
    @Override
    public void onAccountError(@Nullable Uid uid) {
        startActivityForResult(AccountSelectorActivity.createIntent(this, loginProperties,
                MasterAccount.MasterAccountBundles.listFromBundle(getIntent().getExtras())), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Smart Lock's picker is started for the activity, so its answer is passed on to the fragment.
        Fragment smartLock = getSupportFragmentManager().findFragmentByTag(SmartLockFragment.CLASS_NAME);
        if (smartLock != null) {
            smartLock.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /** Ends the wizard with no account, as after a fatal error. */
    public final void finishAuth() {
        setResult(RESULT_CANCELED);
        finish();
    }

    public final void onPhoneBound(@NonNull BindPhoneProperties properties, @Nullable String phoneNumber) {
        Intent data = new Intent();
        data.putExtra("phone-number", phoneNumber);
        setResult(RESULT_OK, data);
        finish();
    }

    public final void onAccountInvalid(@NonNull BindPhoneProperties properties) {
        finishAuth();
    }

    public final void onUnhandledError() {
        finishAuth();
    }
}
