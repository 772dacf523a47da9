/*
 * View model for the auth SDK flow. It holds the current AuthSdkStep, advances it through work
 * started on a background task, and drives the view by posting Action objects, each wrapping one
 * AuthSdkView call. The step is saved under "state" in saveState and read back from the same key
 * in the constructor, so a recreated presenter resumes where it stopped instead of starting a new
 * account selection. Relogin requests go out separately as an IntentFactory on showDialogEvent.
 */
package com.yandex.strannik.internal.ui.authsdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.analytics.AccountActions;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.api.backend.BackendClient;
import com.yandex.strannik.internal.model.AccountGroup;
import com.yandex.strannik.internal.model.ParcelableValue;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.core.accounts.AccountStorage;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.support.NonNullChecks;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.ErrorMapper;
import com.yandex.strannik.internal.ui.base.BaseViewModel;
import com.yandex.strannik.internal.ui.base.IntentFactory;
import com.yandex.strannik.internal.ui.binding.NonNullLiveData;
import com.yandex.strannik.internal.ui.binding.SingleEventLiveData;
import com.yandex.strannik.internal.ui.router.RouterActivity;
import com.yandex.strannik.internal.RouterParams;

import java.util.List;
import java.util.Map;

import android.support.v4.util.ArrayMap;

class AuthSdkPresenter extends BaseViewModel {
    static final String TAG = "AuthSdkPresenter";
    final AccountsMigrator accountsMigrator;
    final AccountStorage accountStorage;
    final AccountActions accountActions;
    EventReporter eventReporter;
    final BackendClient backendClient;
    final String clientId;
    final List<String> clientScopes;
    final Application application;
    final RouterParams loginProperties;

    static final class LoginSuccessAction implements Action {
        private final MasterAccount account;
        private final AccountGroup group;

        LoginSuccessAction(AccountGroup accountGroup, MasterAccount masterAccount) {
            this.group = accountGroup;
            this.account = masterAccount;
        }

        @Override
        public final void perform(AuthSdkView authSdkView) {
            authSdkView.showScopes(this.group, this.account);
        }
    }

    static final class LoginAction implements Action {
        private final ParcelableValue value;
        private final Uid uid;

        LoginAction(ParcelableValue parcelableValue, Uid uid) {
            this.value = parcelableValue;
            this.uid = uid;
        }

        @Override
        public final void perform(AuthSdkView authSdkView) {
            authSdkView.returnToken(this.value, this.uid);
        }
    }

    /**
     * Each implementation wraps exactly one AuthSdkView call; the presenter only posts these and
     * never calls the view itself.
     */
    interface Action {
        void perform(AuthSdkView view);
    }

    static final class ErrorAction implements Action {
        private final AuthError error;

        ErrorAction(AuthError authError) {
            this.error = authError;
        }

        @Override
        public final void perform(AuthSdkView authSdkView) {
            authSdkView.showError(this.error);
        }
    }

    static final class AccessDeniedAction implements Action {
        AccessDeniedAction() {
        }

        @Override
        public final void perform(AuthSdkView authSdkView) {
            authSdkView.finishWithAccessDenied();
        }
    }

    /**
     * The actions live data starts with this ShowLoadingAction instance, so an observer attached
     * before any step finishes still gets a non-null action.
     */
    final Action finishAction = ShowLoadingAction.getInstance();
    final NonNullLiveData<Action> actions = NonNullLiveData.withValue(this.finishAction);
    private final ErrorMapper errorMapper = new ErrorMapper();
    final String sessionUid;
    final SingleEventLiveData<IntentFactory> showDialogEvent = new SingleEventLiveData<>();
    /**
     * Current step: overwritten by resolveState as steps advance and by relogin.
     */
    AuthSdkStep state;

    AuthSdkPresenter(EventReporter eventReporter, AccountsMigrator accountsMigrator, AccountStorage accountStorage, BackendClient backendClient, AccountActions accountActions, String clientId, List<String> clientScopes, Application application, String sessionUid, RouterParams routerParams, Uid uid, Bundle bundle) {
        Map<String, String> map;
        this.eventReporter = eventReporter;
        this.accountsMigrator = accountsMigrator;
        this.accountStorage = accountStorage;
        this.backendClient = backendClient;
        this.accountActions = accountActions;
        this.clientId = clientId;
        this.clientScopes = clientScopes;
        this.application = application;
        this.loginProperties = routerParams;
        this.sessionUid = sessionUid;
        // A new flow starts at AccountSelectionStep seeded with the given uid and reports one
        // authTry event; a restored presenter skips the event, so recreation is not counted as
        // another attempt.
        if (bundle == null) {
            this.state = new AccountSelectionStep(uid);
            map = new ArrayMap<>();
            map.put("subtype", "login");
            map.put("fromLoginSDK", "true");
            eventReporter.analyticsTracker.reportEvent(AnalyticsEvents.AuthEvent.authTry, map);
        } else {
            // A saved bundle without the state key fails the non-null check instead of quietly
            // starting over.
            this.state = NonNullChecks.requireNonNull((AuthSdkStep) bundle.getParcelable("state"));
        }
        // Called only after state is assigned, so the work it launches sees either the fresh step
        // or the restored one.
        start();
    }

    /**
     * Copies the presenter's login properties with the given uid selected.
     */
    static Intent createReloginIntent(AuthSdkPresenter presenter, Uid uid, Context context) throws Exception {
        RouterParams.Builder builder = new RouterParams.Builder(presenter.loginProperties).selectAccount(uid);
        return RouterActivity.createIntentWithProperties(context, builder.build());
    }

    static Intent createRouterIntent(RouterParams routerParams, Context context) throws Exception {
        return RouterActivity.createIntentWithProperties(context, routerParams);
    }

    // Moves through the steps until one of them has no successor
    static void resolveState(AuthSdkPresenter presenter) {
        while (true) {
            // Each resolve returns the next step or null, and state is updated before the next
            // call, so saveState stores the latest step reached. Example: if the first step
            // resolves to a second step that returns null, the loop runs twice and state stays on
            // the second step.
            AuthSdkStep next = presenter.state.resolve(presenter);
            if (next == null) {
                return;
            }
            presenter.state = next;
        }
    }

    final void start() {
        // The handle returned by runAsync is registered through addCanceller.
        addCanceller(Task.runAsync(PresenterRunnable.create(this)));
    }

    @Override
    public final void saveState(Bundle bundle) {
        super.saveState(bundle);
        // Must match the key read in the constructor, or restoration fails the non-null check.
        bundle.putParcelable("state", this.state);
    }

    final void postError(Exception exception) {
        // The view receives an AuthError produced by ErrorMapper, not the raw exception, and each
        // error is also reported as a login SDK error event.
        this.actions.postValue(new ErrorAction(this.errorMapper.map(exception)));
        this.eventReporter.analyticsTracker.reportErrorEvent(AnalyticsEvents.LoginSdkEvent.error, exception);
    }

    /**
     * When z is true, the selected account is cleared, so the router starts with no preselected
     * account. Otherwise the original properties are reused.
     */
    final void relogin(boolean z) {
        RouterParams routerParams = this.loginProperties;
        if (z) {
            routerParams = new RouterParams.Builder(this.loginProperties).selectAccount(null).build();
        }
        IntentFactory intentFactory = new IntentFactory(ContextMapper.create(routerParams), 400);
        this.showDialogEvent.postValue(intentFactory);
        // A pending ReportAction step is swapped for a NoOpAction carrying that account's uid, so
        // the next resolve does not continue from the ReportAction.
        if (this.state instanceof ReportAction) {
            this.state = new NoOpAction(((ReportAction) this.state).account.getUid());
        }
    }
}
