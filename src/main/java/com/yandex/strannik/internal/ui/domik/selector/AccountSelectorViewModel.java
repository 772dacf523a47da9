/*
 * Holds the selector's state as LiveData: the loaded accounts, the loading flag, a successful
 * login, and an account that needs re-authentication. loadAccounts starts AccountsLoadTask, whose
 * AccountsLoadedCallback calls publishAccounts. loginWithAccount is run through
 * AccountLoginRunnable and posts one of three outcomes. removeAccount deletes through
 * AccountStorage and then reloads the list. Every update uses postValue, so these methods may run
 * on background threads.
 */
package com.yandex.strannik.internal.ui.domik.selector;

import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.AuthSession;
import com.yandex.strannik.internal.Logger;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.Token;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.async.AccountsLoadTask;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.core.accounts.AccountStorage;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.core.tokens.TokenExchanger;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.InvalidTokenException;
import com.yandex.strannik.internal.ui.binding.SingleEventLiveData;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikViewModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class AccountSelectorViewModel extends BaseDomikViewModel {

    private static final String TAG = "AccountSelectorViewModel";

    final AuthRequest environment;
    /**
     * Fed only by publishAccounts after each load completes.
     */
    final android.arch.lifecycle.MutableLiveData<List<MasterAccount>> accountsLiveData = new android.arch.lifecycle.MutableLiveData<>();
    /**
     * Carries a successful login as the account paired with its fetched token.
     */
    final SingleEventLiveData<AuthCoordinator.AuthResult> loginResult = new SingleEventLiveData<>();
    /**
     * Posted when the token request fails with InvalidTokenException, naming the account that must
     * sign in again.
     */
    final SingleEventLiveData<MasterAccount> accountForReauth = new SingleEventLiveData<>();

    /**
     * Fetches tokens in loginWithAccount and is read there through the instance passed in.
     */
    final TokenExchanger loginController;

    private final AccountStorage accountRemover;
    private final AccountsMigrator accountsRetriever;
    private final RouterParams loginProperties;
    private final AccountsLoadTask accountsLoader;

    AccountSelectorViewModel(
            AuthRequest environment,
            RouterParams loginProperties,
            AccountsMigrator accountsRetriever,
            AccountStorage accountRemover,
            TokenExchanger loginController,
            EventReporter eventReporter
    ) {
        super(eventReporter);
        this.environment = environment;
        this.loginProperties = loginProperties;
        this.accountsRetriever = accountsRetriever;
        this.accountRemover = accountRemover;
        this.loginController = loginController;

        // The task is registered through addInteraction and kept in a field so loadAccounts can
        // start it again. Its results come back via AccountsLoadedCallback.
        accountsLoader = addInteraction(new AccountsLoadTask(accountsRetriever, new AccountsLoadedCallback(this)));
    }

    /**
     * Static so AccountLoginRunnable can call it. It fetches a token synchronously, then posts a
     * login result, a re-auth account or a mapped error. Exceptions other than the four caught
     * here propagate to the caller.
     */
    static void loginWithAccount(AccountSelectorViewModel viewModel, MasterAccount masterAccount,
                                 AuthSession authParams) {
        try {
            final Token token = viewModel.loginController.getToken(masterAccount, authParams, viewModel.environment);
            viewModel.loginResult.postValue(new AuthCoordinator.AuthResult(masterAccount, token));
        } catch (InvalidTokenException e) {
            viewModel.accountForReauth.postValue(masterAccount);
        } catch (IOException | JSONException | ExpiredTokenException e) {
            viewModel.resultEvents.postValue(viewModel.errorMapper.map(e));
        }
        // Reached after any handled outcome, so the loading flag is cleared in all three cases.
        viewModel.loadingState.postValue(false);
    }

    /**
     * Receives the list untyped from AccountsLoadedCallback, posts it, and ends the loading state
     * begun by loadAccounts.
     */
    static void publishAccounts(AccountSelectorViewModel viewModel, List accountList) {
        viewModel.accountsLiveData.postValue(accountList);
        viewModel.loadingState.postValue(false);
    }

    /**
     * Reports the deletion to analytics, shows loading, then removes asynchronously. Either
     * callback clears the loading flag.
     */
    final void removeAccount(MasterAccount masterAccount) {
        final Map<String, String> params = new HashMap<>();
        // The uid value is sent as a decimal string; for example a value of 42 becomes "42".
        params.put("uid", String.valueOf(masterAccount.getUid().getValue()));
        eventReporter.analyticsTracker.reportEvent(AnalyticsEvents.CarouselEvent.deleteAccount, params);
        loadingState.postValue(true);
        accountRemover.removeAccount(masterAccount,new AccountStorage.AccountListener() {
            @Override
            public final void onSuccess() {
                // Reloading refreshes accountsLiveData so the removed account disappears from the
                // list.
                loadAccounts();
                loadingState.postValue(false);
            }

            @Override
            public final void onError(Exception error) {
                Logger.error(TAG, "Error remove account", error);
                // Errors go through errorMapper to resultEvents, the same path loginWithAccount
                // uses.
                resultEvents.postValue(errorMapper.map(error));
                loadingState.postValue(false);
            }
        }, true);
    }

    /**
     * Sets loading before starting the task. publishAccounts clears it once AccountsLoadedCallback
     * delivers the list.
     */
    public final void loadAccounts() {
        loadingState.postValue(true);
        accountsLoader.loadAccounts(loginProperties);
    }
}
