/*
 * Runs the identifier step. An AuthController checks each track and calls back through three
 * Kotlin function-reference objects into the static handlers below: one for authorize, one for
 * register and one for error. A track that can authorize and carries a captcha is passed on to a
 * CaptchaAction. That action's listener turns its results into screen messages, errors or a
 * master-account result. A track without a captcha gets the password message at once. Registration
 * goes through a RegistrationHelper whose listener posts the username or SMS screens, and all
 * three actions are registered with addAction in the constructor.
 */
package com.yandex.passport.internal.ui.domik.identifier;

import com.yandex.passport.internal.LoginInfo;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.helper.LoginHelper;
import com.yandex.passport.internal.action.AuthController;
import com.yandex.passport.internal.action.CaptchaAction;
import com.yandex.passport.internal.action.RegistrationHelper;
import com.yandex.passport.internal.network.client.ClientChooser;
import com.yandex.passport.internal.network.response.SmsSubmission;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.DomikErrors;
import com.yandex.passport.internal.ui.livedata.EventLiveData;
import com.yandex.passport.internal.ui.base.ScreenMessage;
import com.yandex.passport.internal.ui.domik.AuthTrack;
import com.yandex.passport.internal.ui.domik.DomikFlowState;
import com.yandex.passport.internal.ui.domik.DomikTrack;
import com.yandex.passport.internal.ui.domik.ErrorMapper;
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.passport.internal.ui.domik.base.ErrorMessages;
import com.yandex.passport.internal.ui.domik.password.PasswordErrorIcons;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class IdentifierViewModel extends BaseDomikViewModel {

    public static final Companion Companion = new Companion((byte) 0);

    private static final String TAG = IdentifierViewModel.class.getSimpleName();

    /**
     * Public field; the controller's results arrive in onCanAuthorize, onCanRegister and onError
     * through the references built in the constructor.
     */
    public final AuthController identifierController;
    /**
     * Private and used only by onCanAuthorize, for tracks whose captcha is set.
     */
    private final CaptchaAction authHelper;
    /**
     * Posted only by onCanRegister with the track the controller chose to register. It is kept
     * apart from screenLiveData, so observers get that decision as its own event.
     */
    public final EventLiveData<AuthTrack> authTrackLiveData;
    /**
     * Used only by startRegistration; its listener posts the next screen.
     */
    private final RegistrationHelper registrationHelper;

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }

    public IdentifierViewModel(LoginHelper loginHelper, EventReporter eventReporter, ClientChooser clientChooser) {
        super(eventReporter);
        this.authTrackLiveData = new EventLiveData<>();

        // Function references handed to the controller as callbacks
        final class OnCanAuthorizeReference extends FunctionReference implements Function1 {
            /**
             * The 1 is the arity of the referenced function, and model is stored as the receiver
             * that invoke casts back.
             */
            OnCanAuthorizeReference(IdentifierViewModel model) {
                super(1, model);
            }

            @Override
            public Object invoke(Object p1) {
                // The handler works only through side effects, so invoke returns Unit.INSTANCE to
                // meet Function1's object result.
                IdentifierViewModel.onCanAuthorize((IdentifierViewModel) this.receiver, (AuthTrack) p1);
                kotlin.Unit x = Unit.INSTANCE;
                return x;
            }

            @Override
            public String getName() {
                return "onCanAuthorize";
            }

            @Override
            public KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(IdentifierViewModel.class);
            }

            @Override
            public String getSignature() {
                return "onCanAuthorize(Lcom/yandex/passport/internal/ui/domik/AuthTrack;)V";
            }
        }

        final class OnCanRegisterReference extends FunctionReference implements Function1 {
            /**
             * Same pattern as the authorize reference, but it routes to onCanRegister.
             */
            OnCanRegisterReference(IdentifierViewModel model) {
                super(1, model);
            }

            @Override
            public Object invoke(Object p1) {
                IdentifierViewModel.onCanRegister((IdentifierViewModel) this.receiver, (AuthTrack) p1);
                kotlin.Unit x = Unit.INSTANCE;
                return x;
            }

            @Override
            public String getName() {
                return "onCanRegister";
            }

            @Override
            public KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(IdentifierViewModel.class);
            }

            @Override
            public String getSignature() {
                return "onCanRegister(Lcom/yandex/passport/internal/ui/domik/AuthTrack;)V";
            }
        }

        final class OnErrorReference extends FunctionReference implements Function2 {
            /**
             * Arity 2: the controller passes the track and then the error.
             */
            OnErrorReference(IdentifierViewModel model) {
                super(2, model);
            }

            @Override
            public Object invoke(Object p1, Object p2) {
                // Only p2, the error, is forwarded, and the track in p1 is dropped.
                IdentifierViewModel.onError((IdentifierViewModel) this.receiver, (EventError) p2);
                kotlin.Unit x = Unit.INSTANCE;
                return x;
            }

            @Override
            public String getName() {
                return "onError";
            }

            @Override
            public KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(IdentifierViewModel.class);
            }

            @Override
            public String getSignature() {
                return "onError(Lcom/yandex/passport/internal/ui/domik/AuthTrack;Lcom/yandex/passport/internal/ui/EventError;)V";
            }
        }

        // The result of addAction is cast back to the concrete type and kept as a field. The
        // controller gets the inherited errors mapper cast to DomikErrors.
        this.identifierController = (AuthController) addAction(new AuthController(clientChooser, loginHelper, (DomikErrors) this.errors,
                new OnCanAuthorizeReference(this), new OnCanRegisterReference(this), new OnErrorReference(this)));
        CaptchaAction.CaptchaActionListener captchaActionListener = new CaptchaAction.CaptchaActionListener() {
            @Override
            public void onAuthTrack(AuthTrack authTrack) {
                // Chains the totp message with the password message through andThen and posts the
                // pair as one screen message.
                getMessageLiveData(IdentifierViewModel.this)
                        .postValue(createAuthTrackMessage(authTrack)
                                .andThen(createTrackMessage(authTrack)));
            }

            @Override
            public void onMasterAccount(AuthTrack authTrack, MasterAccount account, LoginInfo loginInfo) {
                // Casts the track to DomikFlowState before handing it to postResult, so a track
                // that is not one throws ClassCastException here.
                forwardMasterAccount(IdentifierViewModel.this, (DomikFlowState) authTrack, account, loginInfo);
            }

            @Override
            public void onError(AuthTrack authTrack, EventError errorCode) {
                // Every error code is reported first.
                String error = errorCode.code;
                eventReporter.reportError(error);
                // Codes the mapper knows as handled or common go to errorLiveData. Any other code
                // becomes an error screen message from createErrorMessage.
                if (getErrors(IdentifierViewModel.this).isHandledError(error) || getErrors(IdentifierViewModel.this).isCommonError(error)) {
                    errorLiveData.postValue(errorCode);
                } else {
                    getMessageLiveData(IdentifierViewModel.this)
                            .postValue(createErrorMessage(authTrack, errorCode));
                }
            }

            @Override
            public void onCaptchaRequired(AuthTrack authTrack, String captchaUrl,
                                          boolean autoSkipEnabled) {
                // Builds the captcha screen for the track and its captcha URL, then posts it.
                ScreenMessage message = createCaptchaMessage(authTrack, captchaUrl);
                message.andThen(createTrackMessage(authTrack));
                getMessageLiveData(IdentifierViewModel.this).postValue(message);
            }
        };
        // Uses the same loginHelper and errors mapper as the controller.
        authHelper = (CaptchaAction) addAction(new CaptchaAction(loginHelper, (DomikErrors) errors, captchaActionListener));
        RegistrationHelper.Listener registrationListener = new RegistrationHelper.Listener() {
            @Override
            public void onRegTrack(DomikTrack regTrack) {
                // A registration track is shown through the username message.
                getMessageLiveData(IdentifierViewModel.this).postValue(createRegTrackMessage(regTrack));
            }

            @Override
            public void onSmsCodeSending(DomikTrack regTrack, SmsSubmission smsCodeSendingResult) {
                // After an SMS code is sent, the submission result is carried into the SMS screen
                // message along with the track.
                getMessageLiveData(IdentifierViewModel.this).postValue(smsMessage(regTrack, smsCodeSendingResult));
            }
        };
        registrationHelper = (RegistrationHelper) addAction(new RegistrationHelper(clientChooser, loginHelper, (DomikErrors) errors, registrationListener));
    }

    // Helper methods
    public static final EventLiveData getMessageLiveData(IdentifierViewModel $this) {
        // Returns the inherited screenLiveData as a raw EventLiveData; the listeners post screen
        // messages through it.
        return ($this.screenLiveData);
    }

    /**
     * With a captcha set, the track is handed to the CaptchaAction, and its listener posts the
     * outcome later. Without one, progress is cleared here and the password message is posted
     * directly.
     */
    public static final void onCanAuthorize(IdentifierViewModel $this, AuthTrack authTrack) {
        if (authTrack.captcha != null) {
            $this.authHelper.handle(authTrack);
        } else {
            $this.progressLiveData.postValue(Boolean.FALSE);
            $this.screenLiveData.postValue(passwordMessage(authTrack));
        }
    }

    public static final void forwardMasterAccount(IdentifierViewModel $this, DomikFlowState authTrack, MasterAccount masterAccount, LoginInfo loginInfo) {
        // Sends the track, account and login info to the inherited postResult.
        $this.postResult(authTrack, masterAccount, loginInfo);
    }

    /**
     * Only the error reaches errorLiveData. Unlike the captcha listener's onError, nothing is
     * reported to eventReporter.
     */
    public static final void onError(IdentifierViewModel $this, EventError errorCode) {
        $this.errorLiveData.postValue(errorCode);
    }

    public static final ErrorMapper getErrors(IdentifierViewModel $this) {
        return ($this.errors);
    }

    public static final void onCanRegister(IdentifierViewModel $this, AuthTrack authTrack) {
        // Clears progress first, then sends the track to authTrackLiveData instead of
        // screenLiveData.
        $this.progressLiveData.postValue(Boolean.FALSE);
        $this.authTrackLiveData.postValue(authTrack);
    }

    public final void startRegistration(AuthTrack authTrack, String phoneNumber, String language) {
        // Builds a new DomikTrack from the auth track through the factory and starts registration
        // with the phone number and language; the results arrive through registrationListener.
        this.registrationHelper.startRegistration(DomikTrack.Factory.create(authTrack), phoneNumber, language);
    }

    public static final ScreenMessage createTrackMessage(AuthTrack trackStatus) {
        return passwordMessage(trackStatus);
    }

    public static final ScreenMessage createCaptchaMessage(AuthTrack status, String captchaUrl) {
        return captchaMessage(status, captchaUrl);
    }

    public static final ScreenMessage createAuthTrackMessage(AuthTrack authTrack) {
        return totpMessage(authTrack);
    }

    public static final ScreenMessage createErrorMessage(AuthTrack status, EventError error) {
        // The text comes from ErrorMessages for this track and error. The message uses the
        // password error icon, kind ERROR and a true flag.
        return new ScreenMessage(ErrorMessages.getMessage(status, error),
                PasswordErrorIcons.ERROR_ICON,
                true,
                ScreenMessage.Kind.ERROR);
    }

    public static final ScreenMessage createRegTrackMessage(DomikTrack regTrack) {
        return usernameMessage(regTrack);
    }
}
