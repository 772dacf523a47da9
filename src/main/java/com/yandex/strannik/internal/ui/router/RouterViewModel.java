package com.yandex.strannik.internal.ui.router;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.yandex.strannik.api.PassportSocialConfiguration;
import com.yandex.strannik.internal.AccountsSnapshot;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.async.AccountsLoadTask;
import com.yandex.strannik.internal.core.accounts.AccountsRetriever;
import com.yandex.strannik.internal.ui.base.BaseViewModel;
import com.yandex.strannik.internal.ui.binding.SingleEventLiveData;
import com.yandex.strannik.internal.ui.domik.DomikActivity;
import com.yandex.strannik.internal.ui.domik.selector.AccountSelectorActivity;
import com.yandex.strannik.internal.ui.social.gimap.MailGIMAPActivity;

import java.util.List;

/**
 * Loads accounts, picks the account the login properties name, and decides which activity comes
 * next.
 */
public final class RouterViewModel extends BaseViewModel {

    public static final Companion Companion = new Companion();

    private static final String TAG = RouterViewModel.class.getSimpleName();

    private final AccountsLoadTask accountsLoader;
    private final AccountsRetriever accountsRetriever;

    /**
     * Receives one AccountsResult per completed load.
     */
    final SingleEventLiveData<AccountsResult> accountsResultLiveData;

    /**
     * account may be null when the properties name none or the lookup finds nothing;
     * masterAccounts is the loaded list.
     */
    public static final class AccountsResult {
        final MasterAccount account;

        final List<MasterAccount> masterAccounts;

        public AccountsResult(final MasterAccount account,
                              @NonNull final List<? extends MasterAccount> masterAccounts) {
            this.account = account;
            // Unchecked cast; the list is stored as given.
            this.masterAccounts = (List<MasterAccount>) masterAccounts;
        }
    }

    public RouterViewModel(@NonNull AccountsRetriever accountsRetriever) {
        super();
        this.accountsRetriever = accountsRetriever;
        this.accountsResultLiveData = new SingleEventLiveData<>();
        this.accountsLoader = addInteraction(new AccountsLoadTask(this.accountsRetriever, new AccountsLoadTask.AccountsLoadCallback() {
            @Override
            public final void onAccountsLoaded(@NonNull AccountsSnapshot accountsSnapshot,
                                               @NonNull List<MasterAccount> masterAccounts,
                                               @NonNull RouterParams loginProperties) {

                RouterViewModel.onAccountsLoaded(RouterViewModel.this, accountsSnapshot, masterAccounts, loginProperties);
            }
        }));
    }

    public final void loadAccounts(@NonNull RouterParams loginProperties) {
        this.accountsLoader.loadAccounts(loginProperties);
    }

    /**
     * Decision order: first the mail activity, for the "other" mailish code or MAILISH_OTHER.
     * Next, DomikActivity if any forcing flag holds. Then the account selector when accounts
     * exist, else DomikActivity with no predefined account. For example, no flags and two accounts
     * give AccountSelectorActivity.
     */
    public static Intent createNextIntent(Context context, final MasterAccount account,
                                          @NonNull final List<? extends MasterAccount> masterAccounts,
                                          @NonNull final RouterParams loginProperties) {
        Intent intent;
        boolean isAdditionOnly = loginProperties.isAdditionOnlyRequired();
        boolean isRegistrationOnly = loginProperties.isRegistrationOnlyRequired();
        // && binds tighter than ||, so a selected uid counts only when its account was found. A
        // selected name or a non-empty login hint counts on its own.
        boolean havePredefinedAccount =
                loginProperties.selectedUid != null && (account != null)
                        || (loginProperties.getSelectedAccountName() != null)
                        || !TextUtils.isEmpty(loginProperties.getLoginHint());
        // Same precedence: the account's mailish code counts only with a non-null account, while
        // MAILISH_OTHER in the properties counts on its own.
        boolean isForAuthSdk =
                (account != null)
                        && "other".equals(account.getMailishSocialCode())
                        || (loginProperties.getSocialConfiguration() == PassportSocialConfiguration.MAILISH_OTHER);

        boolean isForRelogin = loginProperties.reloginProperties != null
                && loginProperties.reloginProperties.value != null;

        boolean isLoginFromAuthSdk = loginProperties.authSdkParams.value != null;

        // Any social configuration forces the DomikActivity path.
        boolean needPasswordSoThroughDomik = loginProperties.getSocialConfiguration() != null;

        // when client asked to disable 'back' button, do not show the list of accounts
        boolean needToForbidBackButton = loginProperties.visualProperties.isBackButtonHidden();

        if (isForAuthSdk) {
            intent = MailGIMAPActivity.createIntent(context, loginProperties, account);
        } else {
            if (isForRelogin || havePredefinedAccount || isAdditionOnly || isRegistrationOnly
                    || needPasswordSoThroughDomik || isLoginFromAuthSdk
                    || needToForbidBackButton) {
                intent = DomikActivity.createIntent(context, loginProperties, (List) masterAccounts, account, havePredefinedAccount, true);
            } else {
                if (!masterAccounts.isEmpty()) {
                    intent = AccountSelectorActivity.createIntent(context, loginProperties, (List) masterAccounts);
                } else {
                    intent = DomikActivity.createIntent(context, loginProperties, (List) masterAccounts, account, false, true);
                }
            }
        }
        return intent;
    }

    public static final void onAccountsLoaded(RouterViewModel model, @NonNull AccountsSnapshot accountsSnapshot,
                                              @NonNull List<MasterAccount> masterAccounts, @NonNull RouterParams loginProperties) {
        MasterAccount account = null;

        SingleEventLiveData<AccountsResult> accountsLiveData = model.accountsResultLiveData;
        // Lookup precedence is selected uid, then selected account name, then login hint. Only the
        // first one present is tried, so a miss does not fall back to the next.
        if (loginProperties.selectedUid != null) {

            Uid uid = loginProperties.selectedUid;
            account = accountsSnapshot.getAccount(uid);
        } else if (loginProperties.getSelectedAccountName() != null) {

            String selectedAccountName = loginProperties.getSelectedAccountName();
            account = accountsSnapshot.getAccountByName(selectedAccountName);
        } else if (loginProperties.getLoginHint() != null) {

            String loginHint = loginProperties.getLoginHint();
            account = accountsSnapshot.getAccountByName(loginHint);
        }

        accountsLiveData.postValue(new AccountsResult(account, masterAccounts));
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
