/*
 * Runs the captcha step of sign-in. A CaptchaAction is registered with the base model, and its
 * listener routes each outcome. Success goes through postResult, a TOTP request becomes a screen
 * message, a captcha request posts a new captcha URL, and an error is reported to analytics and
 * published. loadCaptcha separately downloads the image at a URL into captchaBitmap, raising the
 * loading flag while it runs and clearing it on both success and failure.
 */
package com.yandex.passport.internal.ui.domik.captcha;

import android.graphics.Bitmap;

import com.yandex.passport.internal.Logger;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.LoginInfo;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.helper.LoginHelper;
import com.yandex.passport.internal.interaction.CaptchaAction;
import com.yandex.passport.internal.network.client.CaptchaApi;
import com.yandex.passport.internal.ui.AuthError;
import com.yandex.passport.internal.ui.domik.DomikStatus;
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;

import unnamed.r;

public class CaptchaViewModel extends BaseDomikViewModel {

    static final String TAG = "CaptchaViewModel";
    final r<Bitmap> captchaBitmap = new r<>();
    public final r<String> captchaUrl = new r<>();
    final CaptchaAction captchaLoader;
    private final CaptchaApi captchaApi;

    CaptchaViewModel(LoginHelper loginHelper, EventReporter eventReporter, CaptchaApi captchaApi) {
        super(eventReporter);
        this.captchaApi = captchaApi;
        CaptchaAction.CaptchaActionListener listener = new CaptchaAction.CaptchaActionListener() {
            @Override
            public final void onSuccess(DomikStatus status, MasterAccount masterAccount, LoginInfo loginInfo) {
                postResult(status, masterAccount, loginInfo);
            }

            @Override
            public final void onTotpRequired(DomikStatus status) {
                screenLiveData.postValue(totpMessage(status));
            }

            @Override
            public final void onCaptchaRequired(DomikStatus status, String captchaUrl, boolean captchaRequired) {
                // When the flag is false, an AuthError with code "captcha.required" is posted
                // first; the URL is posted in both cases.
                if (!captchaRequired) {
                    errorLiveData.postValue(new AuthError("captcha.required", (byte) 0));
                }
                CaptchaViewModel.this.captchaUrl.postValue(captchaUrl);
            }

            @Override
            public final void onError(DomikStatus status, AuthError authError) {
                // The error code is sent to the event reporter before the error is published to
                // observers.
                eventReporter.reportError(authError.errorCode);
                CaptchaViewModel.this.errorLiveData.postValue(authError);
            }
        };
        // addAction registers the action with the base model, and the returned action is kept so
        // callers can start it.
        captchaLoader = addAction(new CaptchaAction(loginHelper,
                errorMapper,
                listener));
    }

    public final void loadCaptcha(String captchaUrl) {
        loadingLiveData.postValue(true);
        // The download result is delivered on the main thread through onMainThread, which is why
        // both callbacks call setValue directly; the subscription goes through addSubscription.
        addSubscription(captchaApi.downloadCaptcha(captchaUrl)
                .onMainThread()
                .subscribe(bitmap -> {
                    captchaBitmap.setValue(bitmap);
                    loadingLiveData.postValue(false);
                }, e -> {
                    Logger.error(TAG, "Error download captcha", e);
                    // The throwable is turned into an AuthError by the shared errorMapper before
                    // it is published.
                    errorLiveData.setValue(errorMapper.toAuthError(e));
                    loadingLiveData.postValue(false);
                }));
    }
}
