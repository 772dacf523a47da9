/*
 * Infers whether the soft keyboard is open from measurement: each onMeasure compares the root
 * view's height with the height offered to this layout and pushes the result to every registered
 * listener. Listeners hear on every measure pass, not only on changes, and a new listener is
 * called at once with the current value. The layout draws nothing and positions no children, since
 * draw and onLayout are empty.
 */
package com.yandex.strannik.internal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.yandex.strannik.internal.support.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;

public final class KeyboardDetectorLayout extends FrameLayout {

    public static final Companion Companion = new Companion((byte)0);

    private final List<Function1<? super Boolean, Unit>> listeners = new ArrayList<>();

    private int keyboardHeight;

    private boolean keyboardVisible;

    private final void setKeyboardVisible(boolean z) {
        this.keyboardVisible = z;
        for (Function1 invoke : this.listeners) {
            invoke.invoke(Boolean.valueOf(z));
        }
    }

    public final void addKeyboardListener(Function1<? super Boolean, Unit> listener) {
        this.listeners.add(listener);
        listener.invoke(Boolean.valueOf(this.keyboardVisible));
    }

    public final void draw(Canvas canvas) {
    }

    public KeyboardDetectorLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    protected final void onLayout(boolean z, int i, int i2, int i3, int i4) {
    }

    public final void removeKeyboardListener(Function1<? super Boolean, Unit> listener) {
        this.listeners.remove(listener);
    }

    protected final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        int size = MeasureSpec.getSize(i2);
        View rootView = getRootView();
        // The keyboard is taken as shown when it covers more than 200dp of the root view.
        int height = rootView.getHeight() - size;
        // A 1920 px root with 1100 px offered gives 820 px, which exceeds 200dp at density 3 (600
        // px), so the keyboard counts as shown.
        if (height > ViewUtils.dpToPx(getContext(), 200)) {
            setKeyboardVisible(true);
        } else {
            setKeyboardVisible(false);
        }
        // Stored even when below the threshold.
        this.keyboardHeight = height;
    }

    public KeyboardDetectorLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public KeyboardDetectorLayout(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker marker) {
        // Default-argument bridge: mask bit 2 replaces attrs with null and bit 4 replaces the
        // style with 0; the two-argument constructor passes 4, keeping attrs and using style 0.
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public static final class Companion {

        /* synthetic */ Companion(byte b) {
            this();
        }

        private Companion() {
        }
    }
}
