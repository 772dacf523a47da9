/*
 * Base for the Domik screen models that holds the state they share: an ErrorMapper, event streams
 * for the final result, for screen navigation and for the auth result, and the loading flag, which
 * starts as false. postResult raises the loading flag and emits a DomikResult made from the flow's
 * track id, the account and the login info. The static factories build ScreenMessage objects for
 * the password, login, captcha, social username, password creation, SMS, TOTP, social password
 * creation and username steps. The factories take a DomikStatus, a DomikTrack or a SocialTrack,
 * which is passed on to the matching fragment's newInstance.
 */
package com.yandex.passport.internal.ui.domik.base;

import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.LoginInfo;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.ui.AuthError;
import com.yandex.passport.internal.ui.base.BaseViewModel;
import com.yandex.passport.internal.ui.base.ScreenMessage;
import com.yandex.passport.internal.ui.util.EventLiveData;
import com.yandex.passport.internal.ui.domik.DomikFlowState;
import com.yandex.passport.internal.ui.domik.DomikStatus;
import com.yandex.passport.internal.ui.domik.DomikResult;
import com.yandex.passport.internal.ui.domik.DomikTrack;
import com.yandex.passport.internal.ui.domik.ErrorMapper;
import com.yandex.passport.internal.ui.domik.social.SocialTrack;
import com.yandex.passport.internal.network.response.SmsSubmission;

/**
 * Holds the LiveDatas shared by the Domik screens.
 */
public abstract class BaseDomikViewModel extends BaseViewModel {

    /**
     * Subclasses use this to turn failures into AuthError values; CaptchaViewModel calls
     * toAuthError on download errors.
     */
    public final ErrorMapper errorMapper = new ErrorMapper();
    /**
     * Written by postResult; authResult is declared alongside it but is not written in this class.
     */
    final EventLiveData<DomikResult> domikResult = new EventLiveData<>();
    public final EventLiveData<ScreenMessage> screenLiveData = new EventLiveData<>();
    public final EventLiveData<DomikResult> authResult = new EventLiveData<>();

    protected final EventReporter eventReporter;

    public BaseDomikViewModel(EventReporter eventReporter) {
        this.eventReporter = eventReporter;
        loadingLiveData.setValue(false);
    }

    /**
     * The loading flag is posted as true, not cleared, when the result is emitted. flowState must
     * be non-null because its track id is read at once.
     */
    public final void postResult(DomikFlowState flowState,
                                 MasterAccount masterAccount, LoginInfo loginInfo) {
        loadingLiveData.postValue(true);
        domikResult.postValue(new DomikResult(flowState.getTrackId(), masterAccount, loginInfo));
    }

    public static ScreenMessage passwordMessage(DomikStatus status) {
        // The fragment is created inside a lambda, so none exists until the ScreenMessage calls
        // it; status is captured for that later call.
        return new ScreenMessage(() -> com.yandex.passport.internal.ui.domik.password.PasswordFragment.newInstance(status, false, null),
                com.yandex.passport.internal.ui.domik.password.PasswordFragment.FRAGMENT_TAG,
                true);
    }

    /**
     * Unlike the other factories here, this one uses a literal tag instead of a fragment constant
     * and passes false as the third argument.
     */
    public static ScreenMessage loginMessage(DomikStatus status, AuthError authError) {
        return new ScreenMessage(() -> com.yandex.passport.internal.ui.domik.identifier.IdentifierFragment.newInstance(status,
                authError),
                "login-fragment",
                false);
    }

    /**
     * Captcha and SMS messages are the only ones here that also pass a ScreenMessage.Transition
     * value.
     */
    public static ScreenMessage captchaMessage(DomikStatus status,
                                               String captchaUrl) {
        return new ScreenMessage(() -> com.yandex.passport.internal.ui.domik.captcha.CaptchaFragment.newInstance(status,
                captchaUrl),
                com.yandex.passport.internal.ui.domik.captcha.CaptchaFragment.FRAGMENT_TAG,
                true,
                ScreenMessage.Transition.CAPTCHA);
    }

    public static ScreenMessage socialUsernameMessage(SocialTrack socialResult) {
        return new ScreenMessage(() -> com.yandex.passport.internal.ui.domik.social.username.SocialUsernameFragment.newInstance(socialResult),
                com.yandex.passport.internal.ui.domik.social.username.SocialUsernameFragment.FRAGMENT_TAG,
                true);
    }

    public static ScreenMessage passwordCreationMessage(DomikTrack track) {
        return new ScreenMessage(() -> com.yandex.passport.internal.ui.domik.password_creation.PasswordCreationFragment.newInstance(track),
                com.yandex.passport.internal.ui.domik.password_creation.PasswordCreationFragment.FRAGMENT_TAG,
                true);
    }

    public static ScreenMessage smsMessage(DomikTrack track, SmsSubmission smsSubmission) {
        // smsSubmission.details is read only when the lambda runs, so a null smsSubmission fails
        // at that point and not when the message is built.
        return new ScreenMessage(() -> com.yandex.passport.internal.ui.domik.sms.SmsFragment.newInstance(track, smsSubmission.details),
                com.yandex.passport.internal.ui.domik.sms.SmsFragment.FRAGMENT_TAG,
                true, ScreenMessage.Transition.SMS);
    }

    public static ScreenMessage totpMessage(DomikStatus status) {
        return new ScreenMessage(() -> com.yandex.passport.internal.ui.domik.totp.TotpFragment.newInstance(status),
                com.yandex.passport.internal.ui.domik.totp.TotpFragment.FRAGMENT_TAG,
                true);
    }

    public static ScreenMessage socialPasswordCreationMessage(SocialTrack socialResult) {
        return new ScreenMessage(() -> com.yandex.passport.internal.ui.domik.social.password_creation.SocialPasswordCreationFragment.newInstance(socialResult),
                com.yandex.passport.internal.ui.domik.social.password_creation.SocialPasswordCreationFragment.FRAGMENT_TAG,
                true);
    }

    public static ScreenMessage usernameMessage(DomikTrack track) {
        return new ScreenMessage(() -> com.yandex.passport.internal.ui.domik.username.UsernameFragment.newInstance(track),
                com.yandex.passport.internal.ui.domik.username.UsernameFragment.FRAGMENT_TAG,
                true);
    }
}
