/*
 * Static helpers for views: unit conversion, theme attribute lookup, HTML fragment building,
 * progress-bar tinting, soft keyboard control, text-or-fallback setting and locale lookup. Several
 * of them branch on the API level to use the newer platform call where it exists. A nested URLSpan
 * subclass draws links without an underline.
 */
package com.yandex.strannik.internal.support;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yandex.strannik.R;

import java.util.Locale;

import android.support.v4.content.ContextCompat;

public final class ViewUtils {

    public static int dpToPx(Context context, int dp) {
        // applyDimension multiplies dp by the display density and the cast truncates toward zero,
        // so 3 dp at density 1.5 gives 4.5 and returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Appcompat helper
     */
    public static Drawable getThemeDrawable(Context ctx, Resources.Theme theme, @AttrRes int attr) {
        TypedArray typedArray = theme.obtainStyledAttributes(new int[]{attr});
        try {
            // If the theme does not define attr, getResourceId falls back to the passport_back
            // drawable. The finally block recycles the TypedArray even when loading the drawable
            // throws.
            return AppCompatResources.getDrawable(ctx, typedArray.getResourceId(0, R.drawable.passport_back));
        } finally {
            typedArray.recycle();
        }
    }

    public static String wrapBold(String text) {
        return String.format("<b>%s</b>", text);
    }

    public static String wrapLink(String url, String text) {
        // Both arguments are inserted as given, so any markup they hold passes through unchanged
        // into the anchor.
        return String.format("<a href='%s'>%s</a>", url, text);
    }

    public static void tintProgressBar(Context context, ProgressBar progressBar,
                                       int color) {
        // The colour argument goes through ContextCompat.getColor, and only the resolved value is applied.
        int colorInt = ContextCompat.getColor(context, color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(colorInt));
        } else {
            // Before Lollipop there is no tint list setter. mutate gives this drawable its own
            // state, so the colour filter does not spread to other progress bars sharing it, and
            // the drawable is then set back.
            final Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable().mutate();
            indeterminateDrawable.setColorFilter(colorInt, PorterDuff.Mode.SRC_IN);
            progressBar.setIndeterminateDrawable(indeterminateDrawable);
        }
    }

    public static void showKeyboard(View editText) {
        final Context context = editText.getContext();
        if (context == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested before showSoftInput, which acts on the focused view. A null manager
        // still leaves the view focused.
        editText.requestFocus();
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    public static void setTextOrHide(TextView textView, String text) {
        final boolean isEmpty = TextUtils.isEmpty(text);
        // Null and empty text both clear the view and remove it from layout with GONE; any other
        // text shows it.
        textView.setText(isEmpty ? "" : text);
        textView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    public static void setTextOrResource(TextView textView, String text, @StringRes int defaultRes) {
        // Null or empty text falls back to the string resource.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText(defaultRes);
        }
    }

    public static boolean isYapDevice(Context context) {
        return context.getPackageManager().hasSystemFeature("android.hardware.type.yap");
    }

    public static boolean getThemeBoolean(Resources.Theme theme, @AttrRes int attr) {
        final TypedArray typedArray = theme.obtainStyledAttributes(new int[]{attr});
        try {
            // An attribute the theme does not set reads as false.
            return typedArray.getBoolean(0, false);
        } finally {
            typedArray.recycle();
        }
    }

    public static Locale getLocale(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the configuration holds a locale list, and its first entry, the top
            // preference, is returned. Earlier versions expose a single locale field.
            return ctx.getResources().getConfiguration().getLocales().get(0);
        } else {
            return ctx.getResources().getConfiguration().locale;
        }
    }

    public static void hideKeyboard(View editText) {
        final Context context = editText.getContext();
        if (context == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding uses the view's window token, so the view does not need focus.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static final class NoUnderlineUrlSpan extends URLSpan {
        public NoUnderlineUrlSpan(String url) {
            super(url);
        }

        @Override
        public final void updateDrawState(@NonNull TextPaint states) {
            super.updateDrawState(states);
            // Runs after super, which turns the underline on, to switch it off while keeping the
            // link colour super applied.
            states.setUnderlineText(false);
        }
    }
}
