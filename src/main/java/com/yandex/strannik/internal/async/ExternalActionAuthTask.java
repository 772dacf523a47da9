/*
 * Authorizes with a LoginResult taken from a web view. loginWithCookie marks loading, runs the
 * authorization in a background Task and routes its outcome to notifySuccess or notifyFailure.
 * Both of those reset loading before calling the caller's function, so loading stays true for the
 * whole attempt. A failure is turned into an AuthError by the ErrorMapper before onFailure sees
 * it. The two local handler classes carry Kotlin function-reference metadata (name, owner,
 * signature) and forward to the static notify methods with the bound task.
 */
package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.LoginResult;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.analytics.AnalyticsEvents;
import com.yandex.strannik.internal.async2.ResultConsumer;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.core.accounts.MigrationException;
import com.yandex.strannik.internal.exception.ExpiredTokenException;
import com.yandex.strannik.internal.exception.InvalidTokenException;
import com.yandex.strannik.internal.exception.TokenErrorException;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.ErrorMapper;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;

/**
 * An ExternalActionAuthTask authenticates user by Authorization Cookie obtained from Webview.
 */
public final class ExternalActionAuthTask extends BaseAuthViewModel {
    final AuthCoordinator loginHelper;
    private final ErrorMapper errors;
    private final Function1<MasterAccount, Unit> onSuccess;
    private final Function1<AuthError, Unit> onFailure;

    /**
     * Every argument is required, so Intrinsics.checkParameterIsNotNull throws at construction for
     * a null one rather than later on a background thread. The wildcard functions are cast to
     * exact types, which works because they only consume their argument.
     */
    public ExternalActionAuthTask(AuthCoordinator loginHelper, ErrorMapper errors, Function1<? super MasterAccount, Unit> onSuccess, Function1<? super AuthError, Unit> onFailure) {
        super();
        Intrinsics.checkParameterIsNotNull(loginHelper, "loginHelper");
        Intrinsics.checkParameterIsNotNull(errors, "errors");
        Intrinsics.checkParameterIsNotNull(onSuccess, "onSuccess");
        Intrinsics.checkParameterIsNotNull(onFailure, "onFailure");
        this.loginHelper = loginHelper;
        this.errors = errors;
        this.onSuccess = (Function1<MasterAccount, Unit>)onSuccess;
        this.onFailure = (Function1<AuthError, Unit>)onFailure;
    }


    public final void loginWithCookie(final LoginResult cookie) {
        Intrinsics.checkParameterIsNotNull(cookie, "cookie");
        loading.postValue(Boolean.TRUE);
        Task backgroundTask = Task.fromCallable((Callable)new Callable<MasterAccount>() {
            @Override
            public final MasterAccount call() throws MigrationException, ExpiredTokenException, InvalidTokenException, TokenErrorException, IOException, JSONException {
                // Runs inside the background task, and the analytics event marks this as a cookie
                // authorization from external_action_webview. Any of the declared exceptions
                // becomes the task's failure and reaches notifyFailure.
                return loginHelper.authorizeWithLoginResult(cookie, AnalyticsEvents.LocalEvent.authorizeByCookie, "external_action_webview", false);
            }
        }).asBackground();
        ExternalActionAuthTask task = this ;
        // Bound to the task passed to its constructor: receiver is that task, so invoke forwards
        // the MasterAccount to notifySuccess for it. The arity of 1 matches the single account
        // argument.
        final class ExternalAuthSuccessHandler extends FunctionReference
            implements Function1 {

            public final String getName() {
                return "onSuccessExternalActionAuth";
            }

            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(ExternalActionAuthTask.class);
            }

            public final String getSignature() {
                return "onSuccessExternalActionAuth(Lcom/yandex/strannik/internal/MasterAccount;)V";
            }

            public final Object invoke(Object obj) {
                MasterAccount masteraccount = (MasterAccount)obj;
                Intrinsics.checkParameterIsNotNull(masteraccount, "p1");
                notifySuccess((ExternalActionAuthTask)receiver, masteraccount);
                return Unit.INSTANCE;
            }

            ExternalAuthSuccessHandler(ExternalActionAuthTask task)
            {
                super(1, task);
            }
        };

        ResultConsumer resultconsumer = new FunctionCallbackAdapter(((Function1) (new ExternalAuthSuccessHandler(task))));
        // Same shape as the success handler, but forwards a Throwable to notifyFailure.
        final class ExternalAuthFailureHandler extends FunctionReference
            implements Function1 {

            public final String getName() {
                return "onFailedExternalActionAuth";
            }

            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(ExternalActionAuthTask.class);
            }

            public final String getSignature() {
                return "onFailedExternalActionAuth(Ljava/lang/Throwable;)V";
            }

            public final Object invoke(Object obj) {
                Throwable throwable = (Throwable)obj;
                Intrinsics.checkParameterIsNotNull(throwable, "p1");
                notifyFailure((ExternalActionAuthTask)receiver, throwable);
                return Unit.INSTANCE;
            }

            ExternalAuthFailureHandler(ExternalActionAuthTask task)
            {
                super(1, task);
            }
        };

        FunctionCallbackAdapter functioncallbackadapter2 = new FunctionCallbackAdapter(((Function1) (new ExternalAuthFailureHandler(task))));
        // Subscribes the success and failure consumers and hands the subscription to runAction, so
        // the base view model holds it.
        runAction(backgroundTask.subscribe(resultconsumer, ((ResultConsumer) (functioncallbackadapter2))));
    }

    public static final void notifySuccess(ExternalActionAuthTask task, MasterAccount account) {
        task.loading.postValue(Boolean.FALSE);
        task.onSuccess.invoke(account);
    }

    /**
     * Loading is reset first, then the throwable is mapped to an AuthError. If the mapping is
     * null, the Intrinsics check throws and onFailure is not invoked.
     */
    public static final void notifyFailure(ExternalActionAuthTask task, Throwable throwable) {
        task.loading.postValue(Boolean.FALSE);
        Function1 function1 = task.onFailure;
        AuthError authError1 = task.errors.map(throwable);
        Intrinsics.checkExpressionValueIsNotNull(authError1, "errors.exceptionToErrorCode(throwable)");
        function1.invoke(authError1);
    }
}
