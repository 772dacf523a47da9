/*
 * Account chooser fragment. It shows a gallery of views built by an AccountAdapter from
 * viewModel.accounts, a header with the selected account's name, details and logged-in state, and
 * a select button that logs in with that account. viewModel.selectedIndex is the shared selection
 * and is clamped to the list size whenever it is read. Editing opens an AccountDetailFragment
 * wired to accountCallback, and that wiring is redone after state restoration. selectSavedAccount
 * lets the host skip the chooser and log in directly when a saved account is set and not meant to
 * be shown.
 */
package com.yandex.auth.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yandex.auth.AuthProviderFactory;
import com.yandex.auth.R;
import com.yandex.auth.YandexAccount;
import com.yandex.auth.base.ResultCallback;
import com.yandex.auth.ui.view.AccountGalleryView;
import com.yandex.auth.util.AccountUtils;

import unnamed.cd;
import unnamed.cg;

public class AccountListFragment extends BaseAccountFragment implements AccountAdapter.AccountAdapterListener,
        AccountGalleryView.GalleryListener {

    /**
     * Kept in a field so the same callback can be given both to a newly shown detail fragment and
     * to one recreated after a configuration change.
     */
    private ResultCallback<YandexAccount, Exception> accountCallback = new AccountFetchCallback(this);

    private AccountAdapter adapter;

    private TextView loginText;
    private TextView detailsText;
    private TextView stateView;
    private AccountGalleryView galleryView;
    private ViewGroup accountContainer;
    private View selectButton;

    /**
     * Marks the reload as requested before resetting and reloading the view model, so the reset
     * clears old data before load runs.
     */
    static void reload(AccountListFragment fragment) {
        fragment.reloadRequested = true;
        fragment.viewModel.reset();
        fragment.viewModel.load();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.am_fragment_account_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loginText = (TextView) view.findViewById(R.id.amLoginTextView);
        detailsText = (TextView) view.findViewById(R.id.amDetailsTextView);
        stateView = (TextView) view.findViewById(R.id.amStateTextView);
        accountContainer = (ViewGroup) view.findViewById(R.id.amAccountContainerView);
        galleryView = (AccountGalleryView) view.findViewById(R.id.amAccountGalleryView);
        galleryView.setListener(this);


        selectButton = view.findViewById(R.id.amSelectButton);
        selectButton.setOnClickListener(this);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        cd fm = getFragmentManager();
        // A detail fragment recreated under its TAG gets the callback and the currently selected
        // account again, because onAccountEdit assigns both only in code.
        Fragment dialog = fm.do__4(AccountDetailFragment.TAG);
        if (dialog != null) {
            ((AccountDetailFragment) dialog).setCallback(accountCallback).account = getSelectedAccount();
        }
    }

    @Override
    protected final Class<AccountListViewModel> getViewModelClass() {
        return AccountListViewModel.class;
    }

    @Override
    protected final void updateAccountList() {
        // Old views are removed before the new adapter's views are added, so repeated updates
        // never stack duplicate account views.
        accountContainer.removeAllViews();
        adapter = new AccountAdapter(getActivity(), viewModel.accounts, this);
        for (View v : adapter.views) {
            accountContainer.addView(v);
        }
        // With accounts, the gallery, header and adapter are all synced to the clamped selection
        // and the button is enabled. With none, the header is blanked with index -1 and the button
        // is disabled.
        if (!adapter.views.isEmpty()) {
            int currentPosition = getSelectedIndex();
            galleryView.selectItem(currentPosition);
            selectAccountAt(currentPosition);
            adapter.processAt(currentPosition);
            selectButton.setEnabled(true);
        } else {
            updateHeader("", "", -1);
            selectButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.amSelectButton) {
            onSelectClicked();
        }
    }

    @Override
    public final void onAccountChosen(int position) {
        // Positions for which the adapter has no account are ignored.
        if (adapter.getAccount(position) != null) {
            selectAccountAt(position);
        }
    }

    @Override
    public final void onAccountRemoveRequested(int position) {
        if (adapter.getAccount(position) != null) {
            adapter.processAt(position);
        }
    }

    private void selectAccountAt(int position) {
        // The choice is written to the view model first, so getSelectedIndex and the header
        // reflect it.
        viewModel.selectedIndex = position;
        YandexAccount account = adapter.getAccount(position);
        updateHeader(AccountUtils.getDisplayName(account),
                getString(AccountUtils.getDetailsResId(account.name, account.getAccountType())), position);
    }

    private void updateHeader(String name, String details, int loggedIndex) {
        loginText.setText(AuthProviderFactory.formatText(getActivity(), name));
        detailsText.setText(details);
        // Only the position equal to viewModel.loggedIndex shows the already-logged-in text; any
        // other shows the choose-account prompt.
        if (loggedIndex == viewModel.loggedIndex) {
            stateView.setText(R.string.am_already_loggedin);
        } else {
            stateView.setText(R.string.am_choose_account_for_enter);
        }
    }

    private void onSelectClicked() {
        YandexAccount account = getSelectedAccount();
        if (account != null) {
            loginWith(account);
        }
    }

    private int getSelectedIndex() {
        AccountListViewModel viewModel = this.viewModel;
        // Only the upper bound is clamped. For example, with 3 accounts a stored index of 5
        // becomes 2, and with an empty list the index becomes -1.
        if (viewModel.selectedIndex >= viewModel.accounts.size()) {
            viewModel.selectedIndex = viewModel.accounts.size() - 1;
        }
        return viewModel.selectedIndex;
    }

    private YandexAccount getSelectedAccount() {
        int index = getSelectedIndex();
        return adapter.getAccount(index);
    }

    @Override
    public final void onAccountSelected(int i) {
        // Tapping the item the adapter already has selected logs in with it; tapping any other
        // item only scrolls the gallery there.
        if (i == adapter.selectedIndex) {
            onSelectClicked();
        } else {
            galleryView.scrollTo(i);
        }
    }

    @Override
    public final void onAccountEdit(int i) {
        int index = getSelectedIndex();
        // Editing is allowed only for the currently selected item; edit requests for other
        // positions are ignored.
        if (index == i) {
            YandexAccount account = getSelectedAccount();
            if (account != null) {
                AccountDetailFragment detailFragment = new AccountDetailFragment();
                detailFragment.account = account;
                detailFragment.setCallback(accountCallback);
                cd fm = getFragmentManager();
                cg transaction = fm.do__5();
                // The tag is AccountDetailFragment.TAG, the same tag onViewStateRestored looks up
                // to rewire the dialog.
                transaction.do__3(detailFragment, AccountDetailFragment.TAG);
                transaction.new_();
            }
        }
    }

    @Override
    protected final boolean selectSavedAccount() {
        // Logs in without asking only when a saved account is set and showing it is turned off.
        // Otherwise it returns false and the list stays up for the user to choose.
        if (!getLoginProperties().properties.mShowSelectedAccount && getLoginProperties().properties.mSelectedAccount != null){
            //this property allows autologin without asking. In other case we should ask what account to enter
            YandexAccount account = getSelectedAccount();
            if (account != null) {
                loginWith(account);
                return true;
            }
        }
        return false;
    }
}
