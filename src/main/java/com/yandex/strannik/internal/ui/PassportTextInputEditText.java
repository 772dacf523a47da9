/*
 * Text input field whose getHint reads TextView's private hint field by reflection on Meizu
 * devices below Android P, and otherwise behaves like TextInputEditText.
 */
package com.yandex.strannik.internal.ui;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.TextInputEditText;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

public class PassportTextInputEditText extends TextInputEditText {

    private static final String TAG = "PassportTextInputEditText";

    public PassportTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private CharSequence getHintHack() throws NoSuchFieldException, IllegalAccessException {
        // Reads the private mHint field declared on TextView directly, bypassing any getHint
        // override.
        Field field = TextView.class.getDeclaredField("mHint");
        field.setAccessible(true);
        return (CharSequence) field.get(this);
    }

    @Override
    public CharSequence getHint() {
        // The manufacturer is upper-cased before the check, e.g. "Meizu" becomes "MEIZU" and
        // matches.
        if (!Build.MANUFACTURER.toUpperCase().contains("MEIZU")) {
            return super.getHint();
        }

        // On Meizu devices below Android P the hint is read directly from TextView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return super.getHint();

        }

        // Any reflection failure, such as a missing or inaccessible field, falls back to the
        // normal hint.
        try {
            return getHintHack();
        } catch (Exception ignored) {
            return super.getHint();
        }
    }
}
