/*
 * Base view model for the social sign-in and binding screens. It checks the shared inputs, creates
 * the LiveData channels a screen observes, and calls initialize only when there is no saved state.
 * Subclasses override initialize to post an IntentFactory through showActivity. They override
 * onActivityResult to turn the result into an account, an error via showError, or a finish via
 * notifyResult.
 */
package com.yandex.strannik.internal.ui.social.authenticators;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.SocialConfiguration;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.ui.ErrorMapper;
import com.yandex.strannik.internal.ui.base.BaseViewModel;
import com.yandex.strannik.internal.ui.base.IntentFactory;
import com.yandex.strannik.internal.ui.binding.NonNullLiveData;
import com.yandex.strannik.internal.ui.binding.SingleEventLiveData;

import kotlin.jvm.internal.Intrinsics;

public abstract class SocialViewModel extends BaseViewModel {

    public final NonNullLiveData<MasterAccount> accountLiveData;
    public final NonNullLiveData<Boolean> finishLiveData;
    public final SingleEventLiveData<IntentFactory> showActivityLiveData;
    public final SingleEventLiveData<Boolean> progressLiveData;
    protected final EventReporter eventReporter;
    public final RouterParams loginProperties;
    public final SocialConfiguration configuration;
    private final ErrorMapper errorMapper;

    public SocialViewModel(RouterParams loginProperties,
                           SocialConfiguration configuration,
                           EventReporter eventReporter,
                           Bundle savedInstanceState) {
        // Throws on a null argument before any field is set. savedInstanceState is not checked and
        // may be null.
        Intrinsics.checkNotNull(loginProperties, "loginProperties");
        Intrinsics.checkNotNull(configuration, "configuration");
        Intrinsics.checkNotNull(eventReporter, "eventReporter");
        this.loginProperties = loginProperties;
        this.configuration = configuration;

        this.eventReporter = eventReporter;

        accountLiveData = new NonNullLiveData<>();
        finishLiveData = new NonNullLiveData<>();
        showActivityLiveData = new SingleEventLiveData<>();
        progressLiveData = new SingleEventLiveData<>();

        errorMapper = new ErrorMapper();

        // Because initialize runs inside this constructor, subclass fields are still unset while
        // it runs. Overrides must therefore read those fields lazily, as the IntentFactory lambdas
        // do. A restored screen skips this step, so it does not relaunch its activity.
        if (savedInstanceState == null) {
            initialize();
        }
    }

    /**
     * Called from the constructor if {@code savedInstanceState} is null.
     */
    protected void initialize() {
        // do nothing
    }

    /**
     * Posts the given {@link IntentFactory} to {@link #showActivityLiveData}.
     */
    protected void showActivity(IntentFactory showActivityInfo) {
        Intrinsics.checkNotNull(showActivityInfo, "showActivityInfo");
        showActivityLiveData.postValue(showActivityInfo);
    }

    /**
     * Maps this throwable with the {@link ErrorMapper} and posts the result to {@link #resultEvents}.
     */
    protected void showError(Throwable throwable) {
        Intrinsics.checkNotNull(throwable, "throwable");
        // Observers of resultEvents, which is inherited, receive the mapped value rather than the
        // raw throwable.
        resultEvents.postValue(errorMapper.map(throwable));
    }

    protected void notifyResult() {
        // Always posts true, so the flag marks the end of the flow but says nothing about how it
        // ended.
        finishLiveData.postValue(true);
    }

    /**
     * The default ignores every result. Subclasses call super first and then filter by their own
     * request code.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // do nothing
    }

    /**
     * A private no-argument constructor is reachable only through the public byte overload, whose
     * argument is unused. CONSTRUCTOR_MARKER is a single shared instance.
     */
    public static final class ConstructorMarker {
        private ConstructorMarker() {
        }

        public ConstructorMarker(byte b) {
            this();
        }
    }

    public static final ConstructorMarker CONSTRUCTOR_MARKER = new ConstructorMarker((byte) 0);

}
