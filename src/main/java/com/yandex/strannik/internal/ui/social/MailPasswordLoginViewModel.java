/*
 * Runs an IMAP login through the AuthCoordinator and publishes its outcome. access$1000 performs
 * the authorization and returns the account. access$1300 then posts a success and access$1700 a
 * mapped failure. Both of them set loadingState to false, so an attempt routed to either one ends
 * with loading switched off.
 */
package com.yandex.strannik.internal.ui.social;

import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.SocialConfiguration;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.ui.ErrorMapper;
import com.yandex.strannik.internal.ui.base.BaseViewModel;
import com.yandex.strannik.internal.ui.binding.NonNullLiveData;

/**
 * Holds mail-and-password login state; outcomes reach observers through resultLiveData,
 * resultEvents and loadingState.
 */
class MailPasswordLoginViewModel extends BaseViewModel {
    private static final String TAG = "MailPasswordLoginViewModel";
    /**
     * Created per view model rather than injected; turns any Throwable into the value posted on
     * resultEvents.
     */
    final ErrorMapper errorMapper;
    final Environment environment;
    final AuthCoordinator loginInteractor;
    final NonNullLiveData<MasterAccount> resultLiveData;
    final EventReporter statefulReporter;

    /**
     * Only the environment, coordinator and reporter are passed in; resultLiveData and the error
     * mapper are built here.
     */
    MailPasswordLoginViewModel(Environment environment, AuthCoordinator loginInteractor, EventReporter statistics) {
        this.resultLiveData = NonNullLiveData.empty();
        this.environment = environment;
        this.errorMapper = new ErrorMapper();
        this.loginInteractor = loginInteractor;
        this.statefulReporter = statistics;
    }

    /**
     * Passes the stored environment and the configuration's code, not the configuration itself, to
     * authorizeByImap. Any exception propagates to the caller, such as LoginCallable.call.
     */
    static MasterAccount access$1000(MailPasswordLoginViewModel model, String login, String password, SocialConfiguration configuration) throws Exception {
        return model.loginInteractor.authorizeByImap(model.environment, login, password, configuration.getCode());
    }

    static void access$1300(MailPasswordLoginViewModel model, MasterAccount account) {
        // The account goes to resultLiveData, then loadingState is set to false to end the
        // attempt.
        model.resultLiveData.postValue(account);
        model.loadingState.postValue(Boolean.FALSE);
    }

    static void access$1700(MailPasswordLoginViewModel model, Throwable e) {
        // Failures never reach resultLiveData; they are mapped and posted on resultEvents instead,
        // and loading is cleared as on success.
        model.resultEvents.postValue(model.errorMapper.map(e));
        model.loadingState.postValue(Boolean.FALSE);
    }
}
