/*
 * Runs the phone step of social registration through a SocialRegistrationViewModel and turns its
 * outcome into either an error event or a screen transition. The constructor passes two Kotlin
 * callbacks to the controller. The one-argument callback maps a failure exception through the
 * error mapper into resultEvents. The two-argument callback passes the returned track and
 * AuthStatus to handleRegResult. The controller is registered with addInteraction and kept
 * package-private, so the fragment can call registerSocial on it directly.
 */
package com.yandex.strannik.internal.ui.domik.social.phone;

import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.model.AuthStatus;
import com.yandex.strannik.internal.async.SocialRegistrationViewModel;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.base.ScreenTransition;
import com.yandex.strannik.internal.ui.binding.SingleEventLiveData;
import com.yandex.strannik.internal.ui.ErrorMapper;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.strannik.internal.ui.domik.base.SocialSmsCallable;
import com.yandex.strannik.internal.ui.domik.social.SocialRegTrack;
import com.yandex.strannik.internal.ui.domik.social.sms.SocialRegSmsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SocialRegPhoneNumberViewModel extends BaseDomikViewModel {

    /**
     * This field has package access so SocialRegPhoneFragment, in the same package, can start
     * registration through it.
     */
    final SocialRegistrationViewModel phoneRegController;

    public SocialRegPhoneNumberViewModel(
            EnvironmentUrls clientChooser,
            EventReporter eventReporter) {
        super(eventReporter);

        phoneRegController = addInteraction(new SocialRegistrationViewModel(
                clientChooser,
                new Function1() {
                    @Override
                    public final Object invoke(Object obj) {
                        // The failure value is cast to Exception and mapped by errorMapper before
                        // it is posted, so observers only ever receive mapped errors.
                        SocialRegPhoneNumberViewModel.this.resultEvents.postValue(
                            getRouter(SocialRegPhoneNumberViewModel.this).map((Exception) obj));
                        return Unit.INSTANCE;
                    }
                },
                new Function2() {
                    @Override
                    public final Object invoke(Object obj, Object obj2) {
                        handleRegResult(SocialRegPhoneNumberViewModel.this, (SocialRegTrack) obj, (AuthStatus) obj2);
                        return Unit.INSTANCE;
                    }
                }));
    }

    /**
     * This static accessor lets the anonymous callback reach errorMapper through the outer
     * instance.
     */
    public static final ErrorMapper getRouter(SocialRegPhoneNumberViewModel model) {
        return model.errorMapper;
    }

    /**
     * The status checks run in a fixed order and the first match wins: needsConfirmation, then
     * isPending, then a non-null message. Only when all of them fail does the flow move on to SMS
     * entry. For example, a status with isPending true and a message set produces the
     * limit-exceeded error and the message is ignored.
     */
    public static final void handleRegResult(SocialRegPhoneNumberViewModel model, SocialRegTrack track,
            AuthStatus result) {
        if (result.needsConfirmation) {
            // When confirmation is needed, the flow goes to the username screen with pop-back as
            // its parent transition.
            model.messageLiveData.postValue(socialUsernameMessage(track).setParent(ScreenTransition.popBack()));
        } else if (result.isPending) {
            model.resultEvents.postValue(new AuthError("confirmation_code.limit_exceeded"));
        } else if (result.message != null) {
            SingleEventLiveData<AuthError> singleEventLiveData = model.resultEvents;
            String validationError = result.message;
            singleEventLiveData.postValue(new AuthError(validationError));
        } else {
            // The success case passes the track and delayMillis to SocialSmsCallable.create and
            // opens the SMS fragment with a fade transition.
            model.messageLiveData.postValue(new ScreenTransition(
                    SocialSmsCallable.create(track, result.delayMillis), SocialRegSmsFragment.CANONICAL_NAME, true,
                    ScreenTransition.TransitionType.FADE));
        }
    }
}
