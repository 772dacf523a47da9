/*
 * Shared base for the step view models. It owns the ErrorMapper the fragment uses, the streams
 * through which results and screen transitions leave the step, and static factories that build
 * those transitions. Each factory pairs a Callable, which creates the target fragment only when
 * called, with that fragment's tag. postResult raises the loading state and posts a DomikResult,
 * which BaseDomikFragment relays through ResultObserver to CommonViewModel.primaryData.
 */
package com.yandex.strannik.internal.ui.domik.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.Token;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.model.AuthStatus;
import com.yandex.strannik.internal.ui.base.BaseViewModel;
import com.yandex.strannik.internal.ui.base.ScreenTransition;
import com.yandex.strannik.internal.ui.binding.SingleEventLiveData;
import com.yandex.strannik.internal.ui.domik.AuthTrack;
import com.yandex.strannik.internal.ui.domik.BaseTrack;
import com.yandex.strannik.internal.ui.ErrorMapper;
import com.yandex.strannik.internal.ui.domik.DomikResult;
import com.yandex.strannik.internal.ui.domik.DomikStepFactory;
import com.yandex.strannik.internal.ui.domik.captcha.CaptchaFragment;
import com.yandex.strannik.internal.ui.domik.password.PasswordFragment;
import com.yandex.strannik.internal.ui.domik.password_creation.PasswordCreationFragment;
import com.yandex.strannik.internal.ui.domik.sms.SmsFragment;
import com.yandex.strannik.internal.ui.domik.social.SocialRegTrack;
import com.yandex.strannik.internal.ui.domik.social.password_creation.SocialRegPasswordCreationFragment;
import com.yandex.strannik.internal.ui.domik.social.username.SocialUsernameFragment;
import com.yandex.strannik.internal.ui.domik.totp.TotpFragment;
import com.yandex.strannik.internal.ui.domik.username.UsernameInputFragment;
import com.yandex.strannik.internal.ui.AuthError;

public abstract class BaseDomikViewModel extends BaseViewModel {

  public final ErrorMapper errorMapper = new ErrorMapper();
  protected final EventReporter eventReporter;

  /**
   * Package-private, so it is observed from within this package, by BaseDomikFragment through
   * ResultObserver.
   */
  final SingleEventLiveData<DomikResult> resultLiveData = new SingleEventLiveData<>();

  /**
   * BaseDomikFragment observes this through MessageObserver, which passes each transition on to
   * CommonViewModel.resultData.
   */
  public final SingleEventLiveData<ScreenTransition> messageLiveData = new SingleEventLiveData<>();

  public final SingleEventLiveData<DomikResult> trackResultLiveData = new SingleEventLiveData<>();

  public BaseDomikViewModel(@NonNull EventReporter eventReporter) {
    this.eventReporter = eventReporter;
    // The inherited loading state starts as false; postResult later sets it to true.
    loadingState.setValue(false);
  }

  /**
   * The boolean and the optional transition type are passed through as given. smsMessage names
   * FADE and captchaMessage names NONE; the other factories leave the type to ScreenTransition.
   */
  public static ScreenTransition socialPasswordCreationMessage(SocialRegTrack track) {
    return new ScreenTransition(
        SocialPasswordCreationCallable.create(track),
        SocialRegPasswordCreationFragment.FRAGMENT_TAG,
        true
    );
  }

  public static ScreenTransition passwordCreationMessage(@NonNull DomikStepFactory stepFactory) {
    return new ScreenTransition(
        PasswordCreationCallable.create(stepFactory),
        PasswordCreationFragment.TAG,
        true
    );
  }

  public static ScreenTransition smsMessage(@NonNull DomikStepFactory stepFactory,
                                            @NonNull AuthStatus authStatus) {
    return new ScreenTransition(
        SmsCallable.create(stepFactory, authStatus),
        SmsFragment.CANONICAL_TAG,
        true,
        ScreenTransition.TransitionType.FADE
    );
  }

  public static ScreenTransition socialUsernameMessage(SocialRegTrack track) {
    return new ScreenTransition(
        SocialUsernameCallable.create(track),
        SocialUsernameFragment.CANONICAL_NAME,
        true
        );
  }

  public static ScreenTransition totpMessage(AuthTrack track) {
    return new ScreenTransition(
        TotpCallable.create(track),
        TotpFragment.TAG,
        true
        );
  }

  public static ScreenTransition usernameMessage(@NonNull DomikStepFactory stepFactory) {
    return new ScreenTransition(
        UsernameCallable.create(stepFactory),
        UsernameInputFragment.TAG,
        true
        );
  }

  public static ScreenTransition captchaMessage(@NonNull AuthTrack track, @NonNull String captchaUrl) {
    return new ScreenTransition(
        CaptchaCallable.create(track, captchaUrl),
        CaptchaFragment.TAG,
        true,
        ScreenTransition.TransitionType.NONE
    );
  }

  /**
   * Uses the same "login-fragment" tag as the required-action branch in
   * BaseDomikFragment.showError, but passes false where the other factories pass true.
   */
  public static ScreenTransition loginMessage(@NonNull AuthTrack track, @NonNull AuthError error) {
    return new ScreenTransition(
        IdentifierCallable.create(track, error),
        "login-fragment",
        false
    );
  }

  public static ScreenTransition passwordMessage(AuthTrack track) {
    return new ScreenTransition(
        DefaultPasswordCallable.create(track),
        PasswordFragment.TAG,
        true
    );
  }

  /**
   * Loading is posted as true before the result, and neither is reset here; postValue lets this
   * run off the main thread. The result holds the track's environment, the account and a token
   * that may be null.
   */
  public final void postResult(@NonNull BaseTrack track,
                               @NonNull MasterAccount masterAccount,
                               @Nullable Token token) {
    loadingState.postValue(true);
    DomikResult result = new DomikResult(
        track.getEnvironment(),
        masterAccount,
        token
    );
    resultLiveData.postValue(result);
  }
}
