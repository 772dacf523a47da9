/*
 * Error banner with a fixed red background that hides itself three seconds after each show().
 * show() and hide() share one main-looper Handler and one Runnable: each show cancels any pending
 * hide before scheduling a new one, and an explicit hide cancels the pending one. Repeated
 * messages therefore restart the window instead of stacking timers.
 */
package com.yandex.strannik.internal.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.yandex.strannik.R;

import android.support.v4.content.ContextCompat;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TemporaryErrorView extends ErrorView {

    public static final Companion companion = new Companion((byte) 0);
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public final void run() {
            // Calls this class's hide(), so the timed path also clears the handler queue before
            // delegating to ErrorView.
            hide();
        }
    };
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TemporaryErrorView(Context context, AttributeSet attributeSet) {
        // Goes through the defaults-mask constructor with mask 4, so defStyleAttr becomes 0 while
        // attributeSet is kept.
        this(context, attributeSet, 0, 4, null);
    }

    public TemporaryErrorView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setBackgroundColor(ContextCompat.getColor(context, R.color.passport_red));
    }

    // Bits of defaultsMask mark the arguments that take their default values.
    public /* synthetic */ TemporaryErrorView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        // Example: mask 6 has both bits 2 and 4 set, giving (context, null, 0).
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public final void show(String message) {
        this.handler.removeCallbacks(this.hideRunnable);
        this.handler.postDelayed(this.hideRunnable, 3000);
        super.show(message);
    }

    @Override
    public final void hide() {
        this.handler.removeCallbacks(this.hideRunnable);
        super.hide();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
