/*
 * Starts the IMAP folder lookup for a social registration track: authenticate posts loading true
 * and runs SocialAuthRunnable2 in a background task. That runnable reads authApi, errorMapper and
 * callback from here and reports success only through SocialAuthCallback.
 */
package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.api.backend.EnvironmentUrls;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.ui.ErrorMapper;
import com.yandex.strannik.internal.ui.domik.social.SocialRegTrack;

/**
 * A SocialAuthTask updates a social registration track on a background thread and delivers it to the callback.
 */
public class SocialAuthTask extends BaseAuthViewModel {
    private static final String TAG = "n";

    final EnvironmentUrls authApi;
    final ErrorMapper errorMapper;
    final SocialAuthCallback callback;

    public interface SocialAuthCallback {
        void onSocialAuthResult(SocialRegTrack socialRegTrack);
    }

    public SocialAuthTask(EnvironmentUrls authApi, ErrorMapper errorMapper, SocialAuthCallback callback) {
        this.authApi = authApi;
        this.errorMapper = errorMapper;
        this.callback = callback;
    }

    public final void authenticate(SocialRegTrack socialRegTrack) {
        loading.postValue(Boolean.TRUE);
        runAction(Task.runAsync(SocialAuthRunnable2.create(this, socialRegTrack)));
    }

}
