package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.os.Build;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

/**
 * The screens' small view helpers: visibility, theme attributes, texts and tints.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** The notification's buttons are drawn in colour before Lollipop, whose media notification is dark. */
    public static boolean useColoredIcons() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void makeInvisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    /** The colour that the context's theme gives the attribute. */
    public static int resolveColorAttr(Context context, @AttrRes int attr) {
        final TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        if (value.resourceId != 0) {
            return context.getResources().getColor(value.resourceId, context.getTheme());
        }
        return value.data;
    }

    /** The resource id that the context's theme gives the attribute, 0 when it gives none. */
    public static int resolveAttrResourceId(Context context, @AttrRes int attr) {
        final TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }

    /** Shows the text of resId, or hides the view when resId is 0. */
    public static void setResTextOrHide(TextView view, int resId) {
        if (resId == 0) {
            hide(view);
        } else {
            view.setText(resId);
            show(view);
        }
    }

    /** Shows the text, or hides the view when the text is null or empty. */
    public static void setNonEmptyText(TextView view, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            hide(view);
        } else {
            view.setText(text);
            show(view);
        }
    }

    /** A tinted copy of the drawable, or null when there is no drawable. */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        final Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }

    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** Shows the view when the condition holds, else hides it. */
    public static void setVisibleIf(boolean condition, View view) {
        if (condition) {
            show(view);
        } else {
            hide(view);
        }
    }

    /**
     * Shows the view after the delay; a delay of 0 shows it at once. Until then it stays
     * transparent, and the caller's animate().cancel() keeps it so.
     */
    public static void showWithDelay(View view, long delay, TimeUnit unit) {
        if (delay == 0) {
            show(view);
        } else {
            view.setAlpha(0f);
            show(view);
            view.animate().alpha(1f).setStartDelay(unit.toMillis(delay));
        }
    }

    /**
     * Fades the view out over the animator's default time, then hides it with its alpha back at 1,
     * so that show() brings it back whole. Callers give only the unit of their (default) fade.
     */
    public static void fadeOutAndHide(View view, TimeUnit unit) {
        view.animate().alpha(0f).withEndAction(() -> {
            hide(view);
            view.setAlpha(1f);
        });
    }

    public static void setText(TextView view, int resId) {
        view.setText(resId);
    }

    /** Tints a toolbar item's icon with the theme's control colour. */
    public static void tintMenuIcon(Context context, MenuItem item) {
        if (item != null && item.getIcon() != null) {
            item.setIcon(tintDrawable(item.getIcon(), resolveColorAttr(context, android.support.v7.appcompat.R.attr.colorControlNormal)));
        }
    }

    /** No promotion runs in this build: the player's like and dislike keep their usual icons. */
    public static boolean isPromoPeriod() {
        return false;
    }

    /** An animator that widens (or narrows) the view from its current width to the given one. */
    public static android.animation.Animator animateWidth(View view, int width) {
        final android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofInt(view.getWidth(), width);
        animator.addUpdateListener(update -> {
            view.getLayoutParams().width = (int) update.getAnimatedValue();
            view.requestLayout();
        });
        return animator;
    }

    /** Shows the activity over the lock screen and turns the screen on (a start by the alarm). */
    public static void makeWindowOverlay(Activity activity) {
        activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | android.view.WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static float getWidth(RectF bounds) {
        return bounds.right - bounds.left;
    }

    public static float getHeight(RectF bounds) {
        return bounds.bottom - bounds.top;
    }

    /**
     * Tints the overscroll edge and glow with the colour of the given resource, where the platform
     * still draws them from its own drawables.
     */
    public static void overrideEdgeColor(Activity activity, int colorRes) {
        if (colorRes == 0) {
            return;
        }
        final android.content.res.Resources resources = activity.getResources();
        final int color;
        try {
            color = resources.getColor(colorRes, activity.getTheme());
        } catch (android.content.res.Resources.NotFoundException e) {
            return;
        }
        for (String name : new String[]{"overscroll_edge", "overscroll_glow"}) {
            final int id = resources.getIdentifier(name, "drawable", "android");
            if (id != 0) {
                resources.getDrawable(id, activity.getTheme()).setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /** Fades the text view out, swaps in the text and its colour, and fades it back in. */
    public static void animateTextChange(final TextView view, final CharSequence text, final int color) {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(150L).withEndAction(() -> {
            view.setText(text);
            view.setTextColor(color);
            view.animate().alpha(1f).setDuration(150L).start();
        }).start();
    }
}
