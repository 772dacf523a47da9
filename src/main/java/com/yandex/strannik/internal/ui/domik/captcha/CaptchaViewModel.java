/*
 * Holds the captcha screen state: the downloaded image, the latest captcha URL and a DomikAuthTask
 * that submits answers. The task's callback turns each outcome into LiveData posts read by the
 * fragment. Success goes to postResult, errors to resultEvents and the event reporter, and an OTP
 * demand to messageLiveData. A new captcha demand goes to captchaUrl, which CaptchaUrlObserver
 * turns into another requestCaptcha call.
 */
package com.yandex.strannik.internal.ui.domik.captcha;

import android.graphics.Bitmap;

import android.support.annotation.NonNull;
import android.arch.lifecycle.MutableLiveData;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.Token;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.async.DomikAuthTask;
import com.yandex.strannik.internal.auth.AuthCoordinator;
import com.yandex.strannik.internal.bitmap.BitmapLoader;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.domik.AuthTrack;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikViewModel;

public class CaptchaViewModel extends BaseDomikViewModel {
    static final String TAG = CaptchaViewModel.class.getSimpleName();

    final MutableLiveData<Bitmap> captchaBitmap = new MutableLiveData<>();

    /**
     * Public; set by onCaptchaRequired and observed by the fragment to trigger a new image
     * download.
     */
    public final MutableLiveData<String> captchaUrl = new MutableLiveData<>();

    final DomikAuthTask captchaProcessor;

    private final BitmapLoader captchaApi;

    CaptchaViewModel(@NonNull AuthCoordinator authCoordinator,
                     @NonNull EventReporter eventReporter,
                     @NonNull BitmapLoader captchaApi) {
        super(eventReporter);
        this.captchaApi = captchaApi;

        DomikAuthTask.Callback callback = new DomikAuthTask.Callback() {

            @Override
            public void onSuccess(AuthTrack authTrack, MasterAccount masterAccount, Token token) {
                postResult(
                        authTrack,
                        masterAccount,
                        token
                );
            }

            @Override
            public void onError(AuthTrack authTrack, AuthError authError) {
                eventReporter.reportError(authError.errorCode);
                resultEvents.postValue(authError);
            }

            @Override
            public void onOtpRequired(AuthTrack authTrack) {
                messageLiveData.postValue(totpMessage(authTrack));
            }

            @Override
            public void onCaptchaRequired(AuthTrack authTrack, String captchaUrl, boolean resetInput) {
                // When resetInput is false, a captcha.required error is posted first, which the
                // fragment's showError handles by clearing the input and showing the message; the
                // new URL is posted in both cases.
                if (!resetInput) {
                    resultEvents.postValue(new AuthError("captcha.required", (byte) 0));
                }
                CaptchaViewModel.this.captchaUrl.postValue(captchaUrl);
            }
        };

        //noinspection ConstantConditions
        captchaProcessor = addInteraction(new DomikAuthTask(authCoordinator, errorMapper, callback));
    }

    public final void requestCaptcha(String captchaUrl) {
        // Loading is turned on here and turned off by BitmapResultListener on success or
        // ErrorResultListener on failure; the subscription is registered through addCanceller.
        loadingState.postValue(true);

        addCanceller(captchaApi.loadFromNetwork(captchaUrl)
                .asBackground()
                .subscribe(BitmapResultListener.create(this),
                        ErrorResultListener.create(this)));
    }
}
