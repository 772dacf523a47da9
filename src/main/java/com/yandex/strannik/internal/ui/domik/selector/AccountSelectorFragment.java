package com.yandex.strannik.internal.ui.domik.selector;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts on this device, one row each: a tap signs in with that account, a long tap offers
 * to remove it, and "add account" starts the login wizard. The host activity is told through
 * {@link AccountSelectorView}.
 */
public class AccountSelectorFragment extends BaseFragment<AccountSelectorViewModel> {

    public static final String TAG = "AccountSelectorFragment";

    private List<MasterAccount> accounts = new ArrayList<>();
    private LinearLayout accountsLayout;
    private View progress;
    private View errorLayout;
    private TextView errorText;

    public static AccountSelectorFragment newInstance(@NonNull RouterParams loginProperties,
                                                      @NonNull List<MasterAccount> accounts,
                                                      boolean showAddAccount) {
        AccountSelectorFragment fragment = (AccountSelectorFragment) ((FragmentFactory) FragmentFactory.getInstance()).call();
        Bundle args = loginProperties.toBundle();
        args.putAll(MasterAccount.MasterAccountBundles.listToBundle(accounts));
        args.putBoolean("show_add_account", showAddAccount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected AccountSelectorViewModel createViewModel(AppComponent component) {
        return new AccountSelectorViewModel(component.getPassportProperties(),
                RouterParams.fromBundle(getNonNullArguments()), component.getAccountsStorage(),
                component.getAccountsCreator(), component.getAuthorizationHelper(), component.getEventReporter());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.passport_fragment_account_selector, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        accountsLayout = view.findViewById(R.id.layout_accounts);
        progress = view.findViewById(R.id.progress);
        errorLayout = view.findViewById(R.id.layout_error);
        errorText = view.findViewById(R.id.text_error_message);
        view.findViewById(R.id.button_retry).setOnClickListener(RetryClickListener.create(this));
        View addAccount = view.findViewById(R.id.button_add_account);
        addAccount.setOnClickListener(ContinueClickListener.create(this));
        addAccount.setVisibility(getNonNullArguments().getBoolean("show_add_account") ? View.VISIBLE : View.GONE);

        updateAccounts(this, MasterAccount.MasterAccountBundles.listFromBundle(getNonNullArguments()));
        viewModel.accountsLiveData.observe(this, AccountListObserver.create(this));
        viewModel.loginResult.observeEvent(this, LoginResultObserver.create(this));
        viewModel.accountForReauth.observeEvent(this, AccountSelectedObserver.create(this));
        viewModel.loadingState.observe(this, LoadingStateObserver.create(this));
    }

    static void updateAccounts(AccountSelectorFragment fragment, List<MasterAccount> accounts) {
        fragment.accounts = accounts;
        fragment.errorLayout.setVisibility(View.GONE);
        fragment.accountsLayout.removeAllViews();
        for (final MasterAccount account : accounts) {
            Button row = new Button(fragment.getContext());
            row.setText(account.getPrimaryDisplayName());
            row.setOnClickListener(v -> fragment.loginWith(account));
            row.setOnLongClickListener(v -> {
                fragment.trackDialog(new AlertDialog.Builder(fragment.requireContext())
                        .setMessage(R.string.passport_delete_account_dialog_text)
                        .setPositiveButton(R.string.passport_delete_account_dialog_delete_button,
                                RemoveAccountClickListener.create(fragment, account))
                        .setNegativeButton(R.string.passport_delete_account_dialog_cancel_button, null)
                        .show());
                return true;
            });
            fragment.accountsLayout.addView(row);
        }
    }

    private void loginWith(MasterAccount account) {
        viewModel.loadingState.postValue(true);
        viewModel.addCanceller(Task.runAsync(AccountLoginRunnable.create(viewModel, account,
                viewModel.environment.getSession(account.getUid().environment))));
    }

    /** The account's token is no longer valid: the host signs in to it again. */
    static void onAccountSelected(AccountSelectorFragment fragment, MasterAccount account) {
        ((AccountSelectorView) fragment.requireActivity()).onReloginRequested(fragment.accounts, account);
    }

    static void onLoginResult(AccountSelectorFragment fragment, AuthCoordinator.AuthResult result) {
        ((AccountSelectorView) fragment.requireActivity()).onAccountSelected(result.masterAccount, result.token);
    }

    static void onContinueClick(AccountSelectorFragment fragment) {
        ((AccountSelectorView) fragment.requireActivity()).onAddAccount();
    }

    static void onRetryClick(AccountSelectorFragment fragment) {
        fragment.viewModel.loadAccounts();
    }

    static void removeAccount(AccountSelectorFragment fragment, MasterAccount account) {
        fragment.viewModel.removeAccount(account);
    }

    @Override
    public void setLoading(boolean isLoading) {
        progress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void showError(AuthError error) {
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(viewModel.errorMapper.getErrorResId(error.errorCode));
    }
}
