/*
 * A LinearLayoutCompat that draws an optional foreground Drawable over its children, placed by
 * gravity inside either its full area or its padded area. Layout and size callbacks set
 * foregroundBoundsChanged, and draw() recomputes the drawable's bounds only while that flag is
 * set, then clears it. The drawable is wired into the view's callback, state, hotspot and
 * jump-to-state hooks so its animations and pressed states follow the view.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.Gravity;

import ru.yandex.radio.R;

public class ForegroundLinearLayout extends LinearLayoutCompat {
    protected boolean foregroundInsidePadding;
    private Drawable foreground;
    private final Rect containerBounds;
    private int foregroundGravity;
    boolean foregroundBoundsChanged;
    private final Rect resolvedBounds;

    public ForegroundLinearLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, (byte) 0);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attributeSet, byte b) {
        super(context, attributeSet, 0);
        this.containerBounds = new Rect();
        this.resolvedBounds = new Rect();
        this.foregroundGravity = 119;
        this.foregroundInsidePadding = true;
        this.foregroundBoundsChanged = false;
        // Attributes are read in this order: gravity (defaulting to Gravity.FILL, 119), then the
        // drawable, then the padding flag. The TypedArray must be recycled once read.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ForegroundLinearLayout, 0, 0);
        this.foregroundGravity = obtainStyledAttributes.getInt(R.styleable.ForegroundLinearLayout_android_foregroundGravity, this.foregroundGravity);
        Drawable drawable = obtainStyledAttributes.getDrawable(R.styleable.ForegroundLinearLayout_android_foreground);
        if (drawable != null) {
            // setForeground runs here before foregroundInsidePadding is read from attributes,
            // while that field still holds its true default.
            setForeground(drawable);
        }
        this.foregroundInsidePadding = obtainStyledAttributes.getBoolean(R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
        obtainStyledAttributes.recycle();
    }

    public void draw(Canvas canvas) {
        // The foreground is drawn after super.draw so it sits above the background and children.
        super.draw(canvas);
        if (this.foreground != null) {
            Drawable drawable = this.foreground;
            if (this.foregroundBoundsChanged) {
                this.foregroundBoundsChanged = false;
                Rect rect = this.containerBounds;
                Rect rect2 = this.resolvedBounds;
                // Width and height are taken in the view's own coordinates, since the canvas is
                // already translated to the view's origin.
                int right = getRight() - getLeft();
                int bottom = getBottom() - getTop();
                // True selects the full view rect; false insets the rect by each padding side.
                if (this.foregroundInsidePadding) {
                    rect.set(0, 0, right, bottom);
                } else {
                    rect.set(getPaddingLeft(), getPaddingTop(), right - getPaddingRight(), bottom - getPaddingBottom());
                }
                // Places the drawable at its intrinsic size inside the container by gravity; with
                // Gravity.FILL it takes the whole container.
                Gravity.apply(this.foregroundGravity, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), rect, rect2);
                drawable.setBounds(rect2);
            }
            drawable.draw(canvas);
        }
    }

    public void drawableHotspotChanged(float f, float f2) {
        super.drawableHotspotChanged(f, f2);
        if (this.foreground != null) {
            this.foreground.setHotspot(f, f2);
        }
    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (this.foreground != null && this.foreground.isStateful()) {
            this.foreground.setState(getDrawableState());
        }
    }

    public Drawable getForeground() {
        return this.foreground;
    }

    public int getForegroundGravity() {
        return this.foregroundGravity;
    }

    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (this.foreground != null) {
            this.foreground.jumpToCurrentState();
        }
    }

    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // The OR keeps a pending change raised by onSizeChanged when this layout pass reports
        // none.
        this.foregroundBoundsChanged |= z;
    }

    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        this.foregroundBoundsChanged = true;
    }

    public void setForeground(Drawable drawable) {
        // Setting the same drawable is a no-op. Otherwise the old one is detached so it stops
        // invalidating or scheduling on this view.
        if (this.foreground != drawable) {
            if (this.foreground != null) {
                this.foreground.setCallback(null);
                unscheduleDrawable(this.foreground);
            }
            this.foreground = drawable;
            if (drawable != null) {
                // Clearing willNotDraw makes the framework call draw() even with no background; it
                // is set back when the foreground is removed.
                setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    drawable.setState(getDrawableState());
                }
                if (this.foregroundGravity == 119) {
                    Rect rect = new Rect();
                    drawable.getPadding(rect);
                }
            } else {
                setWillNotDraw(true);
            }
            requestLayout();
            invalidate();
        }
    }

    public void setForegroundGravity(int i) {
        if (this.foregroundGravity != i) {
            // Without horizontal bits (mask 8388615), START (8388611) is added; without vertical
            // bits (mask 112), TOP (48) is added. For example, 1 (CENTER_HORIZONTAL) keeps its
            // horizontal bit, gains TOP and becomes 49.
            if ((8388615 & i) == 0) {
                i |= 8388611;
            }
            int i2 = (i & 112) == 0 ? i | 48 : i;
            this.foregroundGravity = i2;
            if (i2 == 119 && this.foreground != null) {
                Rect rect = new Rect();
                this.foreground.getPadding(rect);
            }
            requestLayout();
        }
    }

    protected boolean verifyDrawable(Drawable drawable) {
        // Lets the foreground's invalidate and scheduling callbacks reach this view.
        return super.verifyDrawable(drawable) || drawable == this.foreground;
    }
}
