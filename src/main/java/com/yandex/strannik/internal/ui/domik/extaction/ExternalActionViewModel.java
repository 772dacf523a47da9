/*
 * Runs an ExternalActionAuthTask and reports its outcome. The task receives two Kotlin function
 * objects: on success one wraps the MasterAccount in a DomikResult on resultLiveData2 and posts
 * loading as on, and on failure the other posts the AuthError on resultEvents and reports its
 * code. The task is registered through addInteraction and exposed as authProcessor.
 */
package com.yandex.strannik.internal.ui.domik.extaction;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.async.ExternalActionAuthTask;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.binding.SingleEventLiveData;
import com.yandex.strannik.internal.ui.domik.DomikResult;
import com.yandex.strannik.internal.ui.ErrorMapper;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ExternalActionViewModel extends BaseDomikViewModel {
    private final AuthCoordinator loginHelper;

    /**
     * Single-event LiveData carrying the DomikResult built from the account; only the account slot
     * is filled, the other two are null.
     */
    @NonNull
    final SingleEventLiveData<DomikResult> resultLiveData2;

    final ExternalActionAuthTask authProcessor;

    public ExternalActionViewModel(@NonNull AuthCoordinator loginHelper,
                                   @NonNull EventReporter eventReporter) {
        super(eventReporter);

        this.loginHelper = loginHelper;

        this.resultLiveData2 = new SingleEventLiveData<>();

        ErrorMapper errors = this.errorMapper;

        // Both handlers extend kotlin's Lambda with arity 1 and implement Function1, the form
        // Kotlin uses for one-argument lambdas, so invoke must return Unit.INSTANCE.
        class MasterAccountHandler extends Lambda implements Function1 {
            MasterAccountHandler() {
                super(1);
            }

            @Override
            public final Object invoke(Object o) {
                MasterAccount it = (MasterAccount) o;
                // Loading goes on before the result is posted; both use postValue, so this can run
                // off the main thread.
                ExternalActionViewModel.this.loadingState.postValue(true);
                ExternalActionViewModel.this.resultLiveData2.postValue(new DomikResult(
                        null,
                        it,
                        null
                ));
                return Unit.INSTANCE;
            }
        }

        Function1 onSuccess = new MasterAccountHandler();

        class ErrorHandler extends Lambda implements Function1 {
            ErrorHandler() {
                super(1);
            }

            @Override
            public final Object invoke(Object o) {
                AuthError eventError = (AuthError) o;
                // The error is posted for the screen first, then its code is sent to the event
                // reporter.
                resultEvents.postValue(eventError);
                eventReporter.reportError(eventError.errorCode);
                return Unit.INSTANCE;
            }
        }

        Function1 onFailure = new ErrorHandler();
        this.authProcessor = this.addInteraction(new ExternalActionAuthTask(this.loginHelper, errors, onSuccess, onFailure));
    }
}
