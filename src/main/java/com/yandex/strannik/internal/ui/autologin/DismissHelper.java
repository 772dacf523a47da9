/*
 * Closes a screen a fixed time after it was first created, not after each restart. The start time
 * is taken once and carried across recreation through saveState, which the owner must call from
 * onSaveInstanceState. The dismiss callback is posted on the main thread on start and removed on
 * stop.
 */
package com.yandex.strannik.internal.ui.autologin;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;

import kotlin.jvm.functions.Function0;

public class DismissHelper implements LifecycleObserver {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public final void run() {
            DismissHelper.this.dismissCallback.invoke();
        }
    };
    private final Function0 dismissCallback;
    private final long timeoutMillis;

    private long createTime;

    public DismissHelper(AppCompatActivity activity,
                         Bundle savedInstanceState,
                         Function0 dismissCallback,
                         long timeoutMillis) {
        this.dismissCallback = dismissCallback;
        this.timeoutMillis = timeoutMillis;
        if (savedInstanceState == null) {
            this.createTime = SystemClock.elapsedRealtime();
        } else {
            // If the bundle lacks the key, the timer restarts from now.
            this.createTime = savedInstanceState.getLong("create_time", SystemClock.elapsedRealtime());
        }
        activity.getLifecycle().addObserver(this);
    }

    public final void saveState(Bundle outState) {
        outState.putLong("create_time", this.createTime);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onPause() {
        this.handler.removeCallbacks(this.dismissRunnable);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onResume() {
        // The remaining delay is the timeout minus the time already passed. For example, with
        // 10000 ms and 4000 ms gone, the callback is posted 6000 ms ahead. Once the timeout has
        // passed, the delay is zero or negative, so the callback runs as soon as possible.
        long delayMillis = this.timeoutMillis - (SystemClock.elapsedRealtime() - this.createTime);
        this.handler.postDelayed(this.dismissRunnable, delayMillis);
    }
}
