/*
 * Runs the identifier step of sign-in by wiring three helper interactions to the screen's LiveData
 * streams. AuthViewModel checks the entered identifier and calls back into onCanAuthorize,
 * onCanRegister or onError. Authorizing either goes straight to DomikAuthTask when the track
 * already holds a pending token, or shows the password screen. DomikAuthTask outcomes become OTP,
 * captcha or password-error transitions, or result events. PhoneNumberViewModel, started through
 * startPhoneRegistration, posts the username or SMS screen.
 */
package com.yandex.strannik.internal.ui.domik.identifier;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.Token;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.model.AuthStatus;
import com.yandex.strannik.internal.async.AuthViewModel;
import com.yandex.strannik.internal.async.DomikAuthTask;
import com.yandex.strannik.internal.async.PhoneNumberViewModel;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.base.ScreenTransition;
import com.yandex.strannik.internal.ui.binding.SingleEventLiveData;
import com.yandex.strannik.internal.ui.domik.AuthTrack;
import com.yandex.strannik.internal.ui.domik.DomikStepFactory;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.strannik.internal.ui.domik.base.PasswordLoginCallable;
import com.yandex.strannik.internal.ui.domik.password.PasswordFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class IdentifierViewModel extends BaseDomikViewModel {

    private static final String TAG = IdentifierViewModel.class.getSimpleName();


    /**
     * Carries the registration track posted by onCanRegister, after loading has been cleared.
     */
    public final SingleEventLiveData<AuthTrack> authTrackData = new SingleEventLiveData<>();

    public final AuthViewModel authHelper;
    private final DomikAuthTask loginController;
    private final PhoneNumberViewModel registrationController;

    public IdentifierViewModel(
            @NonNull AuthCoordinator loginHelper,
            @NonNull EventReporter eventReporter,
            @NonNull EnvironmentUrls clientChooser
    ) {
        super(eventReporter);
        // Each helper is passed through addInteraction and its returned value is kept in a field.
        // The explicit casts pick the Kotlin function interface for each lambda. The lambdas
        // return Unit.INSTANCE because Kotlin Unit-returning functions are seen from Java as
        // returning Unit.
        authHelper = addInteraction(new AuthViewModel(
                clientChooser,
                loginHelper,
                errorMapper,
                (Function1<AuthTrack, Unit>) track -> {
                    onCanAuthorize(track);
                    return Unit.INSTANCE;
                },
                (Function1<AuthTrack, Unit>) track -> {
                    onCanRegister(track);
                    return Unit.INSTANCE;
                },
                (Function2<AuthTrack, AuthError, Unit>) (track, error) -> {
                    onError(track, error);
                    return Unit.INSTANCE;
                }));
        loginController = addInteraction(new DomikAuthTask(loginHelper, errorMapper, new DomikAuthTask.Callback() {
            @Override
            public void onOtpRequired(@NonNull final AuthTrack authTrack) {
                // The OTP transition is given the password transition as its parent.
                messageLiveData.postValue(totpMessage(authTrack).setParent(passwordMessage(authTrack)));
            }

            @Override
            public void onSuccess(@NonNull final AuthTrack authTrack,
                                       @NonNull final MasterAccount masterAccount,
                                       @Nullable final Token token) {
                postResult(authTrack, masterAccount, token);
            }

            @Override
            public void onError(@NonNull final AuthTrack authTrack, @NonNull final AuthError errorCode) {
                // The error code is always reported first. Network and captcha errors then go to
                // resultEvents as the raw AuthError. Any other error reopens the password screen
                // with the error attached, through createErrorMessage.
                final String error = errorCode.errorCode;
                eventReporter.reportError(error);
                if (errorMapper.isNetworkError(error) || errorMapper.isCaptchaError(error)) {
                    resultEvents.postValue(errorCode);
                } else {
                    messageLiveData.postValue(createErrorMessage(authTrack, errorCode));
                }
            }

            @Override
            public void onCaptchaRequired(@NonNull final AuthTrack authTrack,
                                          @NonNull final String captchaUrl,
                                          final boolean needShowMessageError) {
                // As with OTP, the captcha transition gets the password transition as its parent
                // before it is posted.
                final ScreenTransition message = captchaMessage(authTrack, captchaUrl);
                message.setParent(passwordMessage(authTrack));
                messageLiveData.postValue(message);
            }
        }));
        registrationController = addInteraction(new PhoneNumberViewModel(
                clientChooser,
                loginHelper,
                errorMapper,
                new PhoneNumberViewModel.PhoneNumberListener() {
                    @Override
                    public void onPhoneSubmitted(@NonNull final DomikStepFactory track) {
                        messageLiveData.postValue(usernameMessage(track));
                    }

                    @Override
                    public void onPhoneSubmittedWithStatus(@NonNull final DomikStepFactory track,
                                                           @NonNull final AuthStatus smsCodeSendingResult) {
                        // Used instead of the username screen when the phone submission returns a
                        // sending status; the status is passed on to the SMS screen.
                        messageLiveData.postValue(smsMessage(track, smsCodeSendingResult));
                    }
                }));
    }

    /**
     * With a pending token on the track, authentication starts at once through DomikAuthTask and
     * the loading state is left untouched, since that task posts the next result. Without one,
     * loading is cleared and the password screen is posted for the user.
     */
    private void onCanAuthorize(@NonNull AuthTrack track) {
        if (track.pendingToken != null) {
            loginController.startAuth(track);
        } else {
            loadingState.postValue(Boolean.FALSE);
            messageLiveData.postValue(passwordMessage(track));
        }
    }

    private void onCanRegister(@NonNull AuthTrack regTrack) {
        loadingState.postValue(Boolean.FALSE);
        authTrackData.postValue(regTrack);
    }

    /**
     * Every AuthViewModel error goes to resultEvents unchanged. DomikAuthTask errors, by contrast,
     * are split by kind.
     */
    private void onError(@NonNull AuthTrack authTrack, @NonNull AuthError error) {
        resultEvents.postValue(error);
    }

    /**
     * Builds a slide transition to PasswordFragment whose callable carries both the track and the
     * error.
     */
    private static ScreenTransition createErrorMessage(@NonNull AuthTrack authTrack, @NonNull AuthError errorCode) {
        return new ScreenTransition(PasswordLoginCallable.create(authTrack, errorCode),
                PasswordFragment.TAG, true, ScreenTransition.TransitionType.SLIDE);
    }

    /**
     * Converts the track to a DomikStepFactory first, because the phone helper takes that type.
     * Its listener then posts the next screen.
     */
    public void startPhoneRegistration(@NonNull AuthTrack authTrack, @NonNull String phoneNumber, @NonNull String language) {
        registrationController.submitPhoneNumber(DomikStepFactory.Companion.fromAuthTrack(authTrack), phoneNumber, language);
    }
}
