package com.yandex.strannik.internal.ui.domik.suggestions;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.analytics.AuthFlowReporter.Screen;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.model.Credentials;
import com.yandex.strannik.internal.ui.domik.AuthTrack;
import com.yandex.strannik.internal.ui.domik.DomikStepFactory;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Registration step shown when existing accounts were found for the entered name: a found account
 * signs in with its login, next goes on registering a new account.
 */
public class AccountSuggestionsFragment extends BaseDomikFragment<AccountSuggestionsViewModel, DomikStepFactory> {

    /**
     * Name of this screen's transition.
     */
    public static final String animation = AccountSuggestionsFragment.class.getCanonicalName();

    @NonNull
    public static AccountSuggestionsFragment newInstance(@NonNull DomikStepFactory stepFactory,
                                                         @NonNull List suggestions) {
        AccountSuggestionsFragment fragment = createFragment(stepFactory, AccountSuggestionsFragment::new);
        fragment.getArguments().putParcelableArrayList("suggestions", new ArrayList<>(suggestions));
        return fragment;
    }

    static void handleClick(@NonNull AccountSuggestionsFragment fragment) {
        fragment.eventReporter.reportSuggestAccountRegistration();
        fragment.viewModel.messageLiveData.setValue(
                BaseDomikViewModel.passwordCreationMessage(fragment.currentTrack));
    }

    @NonNull
    @Override
    public Screen getCurrentStatus() {
        return Screen.SUGGEST_ACCOUNT;
    }

    @Override
    protected AccountSuggestionsViewModel createViewModel(AppComponent component) {
        return new AccountSuggestionsViewModel(component.getEventReporter());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.passport_fragment_domik_account_suggestions, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nextButton.setOnClickListener(AccountSuggestionsClickListener.create(this));
        // The accounts found for the phone and names: a tap signs in with that login.
        ViewGroup accounts = view.findViewById(R.id.layout_accounts);
        List<Credentials> suggestions = getArguments().getParcelableArrayList("suggestions");
        for (Credentials account : suggestions) {
            TextView row = (TextView) LayoutInflater.from(getContext())
                    .inflate(android.R.layout.simple_list_item_1, accounts, false);
            row.setText(account.secret);
            row.setOnClickListener(v -> viewModel.messageLiveData.setValue(BaseDomikViewModel.loginMessage(
                    AuthTrack.fromProperties(currentTrack.properties).withLogin(account.secret), null)));
            accounts.addView(row);
        }
    }

    @Override
    protected boolean isRequiredAction(String errorCode) {
        return false;
    }
}
