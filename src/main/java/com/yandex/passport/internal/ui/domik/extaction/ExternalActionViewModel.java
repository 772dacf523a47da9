/*
 * Wraps a LoginAction for an external sign-in and handles its two outcomes with local handler
 * classes. On success it receives a MasterAccount, raises the loading flag and emits a DomikResult
 * on masterAccountResult instead of the base domikResult. On failure it publishes the AuthError
 * and reports its code. The action is built with the shared errorMapper and registered through
 * addAction.
 */
package com.yandex.passport.internal.ui.domik.extaction;

import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.helper.LoginHelper;
import com.yandex.passport.internal.interaction.BaseAction;
import com.yandex.passport.internal.interaction.LoginAction;
import com.yandex.passport.internal.ui.AuthError;
import com.yandex.passport.internal.ui.util.EventLiveData;
import com.yandex.passport.internal.ui.domik.DomikResult;
import com.yandex.passport.internal.ui.domik.ErrorMapper;
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;

import unnamed.aqr;
import unnamed.ash;
import unnamed.ass;
import unnamed.ast;

public final class ExternalActionViewModel extends BaseDomikViewModel {

    private final LoginHelper loginHelper;
    final LoginAction externalAction;
    final EventLiveData<DomikResult> masterAccountResult;

    public ExternalActionViewModel(LoginHelper loginHelper, EventReporter eventReporter) {
        super(eventReporter);
        ass.if__2(loginHelper, "loginHelper");
        ass.if__2(eventReporter, "eventReporter");
        this.loginHelper = loginHelper;
        this.masterAccountResult = new EventLiveData<>();
        ErrorMapper errors = this.errorMapper;
        ass.do__6(errors, "errors");
        // Success handler: the argument is cast to MasterAccount, so any other type throws
        // ClassCastException.
        final class MasterAccountHandler extends ast implements ash {

            public MasterAccountHandler() {
                super(1);
            }

            @Override
            public final Object invoke(Object o) {
                MasterAccount masterAccount = (MasterAccount) o;
                ass.if__2(masterAccount, "masterAccount");
                ExternalActionViewModel.this.loadingLiveData.postValue(Boolean.TRUE);
                // Unlike postResult, this result has no track id and no login info, only the
                // account.
                ExternalActionViewModel.this.masterAccountResult.postValue(new DomikResult(null, masterAccount, null));
                return aqr.do__2;
            }
        }
        ash onSuccess = (ash)(new MasterAccountHandler());
        // Error handler: the argument is cast to AuthError in the same way.
        final class ErrorHandler extends ast implements ash {

            public ErrorHandler() {
                super(1);
            }

            @Override
            public final Object invoke(Object o) {
                AuthError eventError = (AuthError) o;
                ass.if__2(eventError, "eventError");
                // The error is published before it is reported, the reverse of the order in
                // CaptchaViewModel's onError.
                ExternalActionViewModel.this.errorLiveData.postValue(eventError);
                eventReporter.reportError(eventError.errorCode);
                return aqr.do__2;
            }
        }
        ash onError = (ash)(new ErrorHandler());
        // The success and error handlers are passed to the LoginAction, which is registered with
        // addAction; the returned value is cast back to LoginAction and kept.
        this.externalAction = (LoginAction)this.addAction((BaseAction)(new LoginAction(this.loginHelper, errors, onSuccess, onError)));
    }
}
