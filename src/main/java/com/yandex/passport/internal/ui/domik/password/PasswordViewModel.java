/*
 * Runs the password step. An AuthController checks the track and calls back through three Kotlin
 * function-reference objects into the static handlers below. onCanAuthorize always passes the
 * track on to a CaptchaAction, whose listener posts the totp or captcha screen, reports errors, or
 * hands the master account to postResult. If the controller chooses registration, the screen goes
 * back to the login message with an account.not_found error. Both actions are registered with
 * addAction in the constructor and share loginHelper and the inherited errors mapper.
 */
package com.yandex.passport.internal.ui.domik.password;

import com.yandex.passport.internal.LoginInfo;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.helper.LoginHelper;
import com.yandex.passport.internal.action.AuthController;
import com.yandex.passport.internal.action.CaptchaAction;
import com.yandex.passport.internal.network.client.ClientChooser;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.DomikErrors;
import com.yandex.passport.internal.ui.livedata.EventLiveData;
import com.yandex.passport.internal.ui.base.ScreenMessage;
import com.yandex.passport.internal.ui.domik.AuthTrack;
import com.yandex.passport.internal.ui.domik.DomikFlowState;
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class PasswordViewModel extends BaseDomikViewModel {

    public static final Companion Companion = new Companion((byte) 0);
    private static final String TAG = PasswordViewModel.class.getSimpleName();

    /**
     * Package-private; its results arrive in onCanAuthorize, onCanRegister and onError through the
     * references built in the constructor.
     */
    final AuthController authController;
    /**
     * onCanAuthorize passes it every track it gets, with or without a captcha.
     */
    final CaptchaAction authHelper;

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }

    public PasswordViewModel(ClientChooser clientChooser, LoginHelper loginHelper, EventReporter eventReporter) {
        super(eventReporter);

        // Function references handed to the controller as callbacks
        final class OnCanAuthorizeReference extends FunctionReference implements Function1 {
            OnCanAuthorizeReference(PasswordViewModel model) {
                // The 1 is the arity of the referenced function, and model is stored as the
                // receiver that invoke casts back.
                super(1, model);
            }

            @Override
            public Object invoke(Object p1) {
                // Returns Unit.INSTANCE because Function1 needs an object result; the handler
                // itself is void.
                PasswordViewModel.onCanAuthorize((PasswordViewModel) this.receiver, (AuthTrack) p1);
                kotlin.Unit x = Unit.INSTANCE;
                return x;
            }

            @Override
            public String getName() {
                return "onCanAuthorize";
            }

            @Override
            public KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(PasswordViewModel.class);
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
            OnCanRegisterReference(PasswordViewModel model) {
                super(1, model);
            }

            @Override
            public Object invoke(Object p1) {
                PasswordViewModel.onCanRegister((PasswordViewModel) this.receiver, (AuthTrack) p1);
                kotlin.Unit x = Unit.INSTANCE;
                return x;
            }

            @Override
            public String getName() {
                return "onCanRegister";
            }

            @Override
            public KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(PasswordViewModel.class);
            }

            @Override
            public String getSignature() {
                return "onCanRegister(Lcom/yandex/passport/internal/ui/domik/AuthTrack;)V";
            }
        }

        final class OnErrorReference extends FunctionReference implements Function2 {
            /**
             * Arity 2: the track comes first and the error second, and invoke forwards only the
             * error.
             */
            OnErrorReference(PasswordViewModel model) {
                super(2, model);
            }

            @Override
            public Object invoke(Object p1, Object p2) {
                PasswordViewModel.onError((PasswordViewModel) this.receiver, (EventError) p2);
                kotlin.Unit x = Unit.INSTANCE;
                return x;
            }

            @Override
            public String getName() {
                return "onError";
            }

            @Override
            public KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(PasswordViewModel.class);
            }

            @Override
            public String getSignature() {
                return "onError(Lcom/yandex/passport/internal/ui/domik/AuthTrack;Lcom/yandex/passport/internal/ui/EventError;)V";
            }
        }

        // The result of addAction is cast back to AuthController and kept, with the errors mapper
        // cast to DomikErrors.
        this.authController = (AuthController) addAction(new AuthController(clientChooser, loginHelper, (DomikErrors) errors,
                new OnCanAuthorizeReference(this), new OnCanRegisterReference(this), new OnErrorReference(this)));
        CaptchaAction.CaptchaActionListener captchaActionListener = new CaptchaAction.CaptchaActionListener() {
            @Override
            public void onAuthTrack(AuthTrack authTrack) {
                // Posts only the totp message for the track, with nothing chained after it.
                getMessageLiveData(PasswordViewModel.this)
                        .postValue(createTrackMessage(authTrack));
            }

            @Override
            public void onMasterAccount(AuthTrack authTrack, MasterAccount account, LoginInfo loginInfo) {
                // Casts the track to DomikFlowState for postResult, so a track of another type
                // throws ClassCastException.
                forwardMasterAccount(PasswordViewModel.this, (DomikFlowState) authTrack, account, loginInfo);
            }

            @Override
            public void onError(AuthTrack authTrack, EventError errorCode) {
                // Every error goes straight to errorLiveData without the handled or common check
                // used on the identifier screen, and is reported after posting.
                errorLiveData.postValue(errorCode);
                eventReporter.reportError(errorCode.code);
            }

            @Override
            public void onCaptchaRequired(AuthTrack authTrack, String captchaUrl,
                                          boolean autoSkipEnabled) {
                // Posts the captcha screen alone, with no follow-up message chained.
                ScreenMessage message = createCaptchaMessage(authTrack, captchaUrl);
                getMessageLiveData(PasswordViewModel.this)
                        .postValue(message);
            }
        };
        authHelper = (CaptchaAction) addAction(new CaptchaAction(loginHelper, (DomikErrors) errors, captchaActionListener));
    }

    // Helper methods
    public static final EventLiveData getMessageLiveData(PasswordViewModel $this) {
        return ($this.screenLiveData);
    }

    public static final void onCanAuthorize(PasswordViewModel $this, AuthTrack authTrack) {
        // Unlike the identifier step, there is no captcha check here and progress is left as it
        // is.
        $this.authHelper.handle(authTrack);
    }

    public static final void forwardMasterAccount(PasswordViewModel $this, DomikFlowState authTrack, MasterAccount masterAccount, LoginInfo loginInfo) {
        $this.postResult(authTrack, masterAccount, loginInfo);
    }

    public static final void onError(PasswordViewModel $this, EventError errorCode) {
        // Posts only the error, without reporting it.
        $this.errorLiveData.postValue(errorCode);
    }

    public static final void onCanRegister(PasswordViewModel $this, AuthTrack authTrack) {
        // Builds the login message with a fixed EventError whose code is account.not_found, so a
        // track chosen for registration here returns to the login screen.
        $this.screenLiveData
                .postValue(loginMessage(authTrack, new EventError("account.not_found")));
    }

    public static final ScreenMessage createTrackMessage(AuthTrack trackStatus) {
        // Here the track message is the totp message, where IdentifierViewModel maps it to the
        // password message.
        return totpMessage(trackStatus);
    }

    public static final ScreenMessage createCaptchaMessage(AuthTrack status, String captchaUrl) {
        return captchaMessage(status, captchaUrl);
    }
}
