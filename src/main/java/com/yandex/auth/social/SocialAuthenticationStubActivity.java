/*
 * A bare activity that relays its lifecycle and activity results to whichever registered social
 * authentication matches the code in its launching intent. Each callback looks that authentication
 * up again by the code and forwards only when it implements StubActivityListener, so no listener
 * reference is kept between callbacks. Resume and pause also start and end a session on the shared
 * analytics tracker.
 */
package com.yandex.auth.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yandex.auth.SocialAuthentication;
import com.yandex.auth.SocialAuthenticationBundle;

import unnamed.SupportFragmentActivity;

public class SocialAuthenticationStubActivity extends SupportFragmentActivity {
    private String mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            mCode = getIntent().getStringExtra("com.yandex.auth.EXTRA_AUTHENTICATION_CODE");
        }
        // Fails fast on a missing code, including when the intent itself is null, since every
        // later lookup depends on it.
        if (mCode == null) {
            throw new IllegalStateException("com.yandex.auth.EXTRA_AUTHENTICATION_CODE is not set");
        }
        StubActivityListener l = getStubActivityListener();
        if (l != null) {
            l.onStubActivityCreated(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SocialInitializer.getTracker().onStartSession(this);
        StubActivityListener l = getStubActivityListener();
        if (l != null) {
            l.onStubActivityResumed(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SocialInitializer.getTracker().onEndSession(this);
        StubActivityListener l = getStubActivityListener();
        if (l != null) {
            l.onStubActivityPaused(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StubActivityListener l = getStubActivityListener();
        if (l != null) {
            l.onStubActivityDestroyed(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        StubActivityListener l = getStubActivityListener();
        if (l != null) {
            l.onStubActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * Looked up fresh on each call. Returns null when nothing is registered under the code, or
     * when the registered object is not a listener.
     */
    protected StubActivityListener getStubActivityListener() {
        SocialAuthentication sa = SocialAuthenticationBundle.getSocialAuthentication(mCode);
        if (sa != null && sa instanceof StubActivityListener) {
            return (StubActivityListener) sa;
        }
        return null;
    }

    /**
     * Implemented by the native authentications; each method mirrors one stub callback and
     * receives the stub itself.
     */
    public interface StubActivityListener {
        void onStubActivityCreated(Activity activity);
        void onStubActivityPaused(Activity activity);
        void onStubActivityResumed(Activity activity);
        void onStubActivityDestroyed(Activity activity);
        void onStubActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }
}
