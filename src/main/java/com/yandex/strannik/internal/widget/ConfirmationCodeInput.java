/*
 * Draws a six-cell numeric code entry as a plain View: filled cells show a digit, empty ones a
 * hint dot, and an accent cursor blinks at the next free cell. Digits arrive by four routes: the
 * soft keyboard through the InputConnection, key-up events, an accessibility set-text action and a
 * long-press Paste menu. Every route ends in onCodeChanged, which redraws and tells each
 * CodeCompleteListener whether all six cells are filled. The digits array and digitCount are the
 * shared state. onMeasure must run before onDraw because it fills the cell rectangles that drawing
 * and the cursor read, and SavedState carries the code across recreation.
 */
package com.yandex.strannik.internal.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.AbsSavedState;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.support.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A confirmation code input widget.
 */
public class ConfirmationCodeInput extends View {
    public static final String TAG = "ConfirmationCodeInput";

    /**
     * Called after every change to the code, not only when completeness flips, so the same value
     * can arrive many times in a row.
     */
    public interface CodeCompleteListener {
        void onCodeCompleteChanged(boolean complete);
    }

    /**
     * Toggles the cursor every 400 ms and reposts itself, so the single post from the constructor
     * keeps it blinking; each toggle also forces a redraw.
     */
    private class DelayedBlinkRunner implements Runnable {
        @Override
        public void run() {
            cursorVisible = !cursorVisible;
            invalidate();
            postDelayed(this, 400);
        }
    }

    /**
     * Input connection handed to the IME, created with the fullEditor flag set to true; the view
     * keeps its own digit state alongside it.
     */
    private class IcCommitListener extends BaseInputConnection {

        public IcCommitListener() {
            super(ConfirmationCodeInput.this, true);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // Appends each digit in the committed text to the next free cell, skips anything else
            // and stops once six are filled, notifying listeners once per digit. Committing "4a7"
            // with two cells filled fills cells 2 and 3 and gives a count of 4.
            for (int i = 0; i < text.length() && digitCount < 6; ++i) {
                if (Character.isDigit(text.charAt(i))) {
                    digits[digitCount] = Character.toString(text.charAt(i));
                    ++digitCount;
                    onCodeChanged();
                }
            }
            return super.commitText(text, newCursorPosition);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Removes only the last digit, whatever lengths the IME asks for.
            deleteDigit();
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

    }

    /**
     * Public and mutable; onCodeChanged walks it in insertion order.
     */
    public List<CodeCompleteListener> codeListeners =
            new ArrayList<>();
    private final Paint hintPaint;
    private final Paint textPaint;
    private final Paint cursorPaint;
    /**
     * One rectangle per cell, positioned by onMeasure and read by onDraw for dots, digits and the
     * cursor.
     */
    private final RectF[] cellRects;
    /**
     * One single-character string per cell, or null when empty; cells 0 to digitCount-1 are
     * filled. Not final because onRestoreInstanceState swaps in the restored array.
     */
    private String[] digits;
    private final Rect textBounds;
    private final RectF cursorRect;
    private final int cursorWidth;
    private final int dotRadius;
    /**
     * Number of filled cells, which is also the index of the next cell to fill, in the range 0 to
     * 6.
     */
    private int digitCount;
    private final int groupGap;
    private final float cellWidth;
    private boolean cursorVisible;
    private final Runnable blinkRunnable;
    /**
     * When false, deletion and accessibility set-text are refused and the cursor is not drawn.
     */
    private boolean editable;

    public ConfirmationCodeInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfirmationCodeInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hintPaint = new Paint();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cursorPaint = new Paint();
        cellRects = new RectF[6];
        digits = new String[6];
        textBounds = new Rect();
        cursorRect = new RectF();
        digitCount = 0;
        cursorVisible = true;
        blinkRunnable = new DelayedBlinkRunner();
        editable = true;

        setFocusable(true);
        setFocusableInTouchMode(true);

        // The attribute order fixes the indices read below: 0 is textSize, 1 colorAccent, 2
        // textColorPrimary.
        TypedArray defaultStyle = context.getTheme().obtainStyledAttributes(attrs, new int[]{
                android.R.attr.textSize,
                R.attr.colorAccent,
                android.R.attr.textColorPrimary
        }, 0, 0);

        int textSize;
        int accentColor;
        int hintColor;
        int textColor;
        try {
            // Defaults apply when an attribute is absent: 32 px text, blue accent, black text.
            textSize = defaultStyle.getDimensionPixelSize(0, 32);
            accentColor = defaultStyle.getColor(1, Color.BLUE);
            textColor = defaultStyle.getColor(2, Color.BLACK);
            hintColor = getResources().getColor(R.color.passport_confirmation_code_hint);
        } finally {
            // Recycled in finally so the TypedArray is released even if a lookup throws.
            defaultStyle.recycle();
        }

        hintPaint.setColor(hintColor);
        hintPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        hintPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Each cell is twice the average digit width: if the ten digits measure 180 px, a digit
        // averages 18 px and a cell is 36 px. The value is truncated to int before being stored as
        // a float.
        cellWidth = ((int) (textPaint.measureText("0123456789") / 10f * 2f));

        cursorPaint.setColor(accentColor);
        cursorWidth = ViewUtils.dpToPx(getContext(), 2);
        groupGap = ViewUtils.dpToPx(getContext(), 20);
        dotRadius = ViewUtils.dpToPx(getContext(), 6);

        for (int i = 0; i < cellRects.length; ++i){
            cellRects[i] = new RectF();
        }

        // Starts the blink cycle; DelayedBlinkRunner reposts itself from then on.
        postDelayed(blinkRunnable, 400);

        // Lets a long press reach performLongClick, which opens the paste menu.
        setLongClickable(true);
    }

    private static void notifyListener(String code, CodeCompleteListener listener) {
        // Complete means exactly six characters in the joined code.
        listener.onCodeCompleteChanged(code.length() == 6);
    }

    /**
     * Returns true only when a digit was removed, so onKeyUp consumes DEL only when something
     * changed.
     */
    private boolean deleteDigit() {
        if (!editable) {
            return false;
        }
        if (digitCount > 0) {
            --digitCount;
            // Clearing the cell keeps cells past digitCount null, which onDraw relies on to draw
            // dots there.
            digits[digitCount] = null;
            onCodeChanged();
            return true;
        } else {
            return false;
        }
    }

    private void onCodeChanged() {
        invalidate();
        String code = getCode();
        for (CodeCompleteListener listener: codeListeners) {
            notifyListener(code, listener);
        }
    }

    /**
     * Joins the filled cells in order; returns an empty string when none are filled.
     */
    public String getCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digitCount; ++i) {
            code.append(digits[i]);
        }
        return code.toString();
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        IcCommitListener inputConnection = new IcCommitListener();
        // Numeric keyboard with a Done action; the no-extract flag keeps the IME from opening a
        // full-screen editing box over the cells.
        outAttrs.actionLabel = null;
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        return inputConnection;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Dots sit at half the measured height and at the horizontal centre of their cell.
        float cy = getMeasuredHeight();
        for (int i = 0; i < cellRects.length; ++i) {
            if (digits[i] == null) {
                canvas.drawCircle(((cellRects[i].right + cellRects[i].left) / 2f), ((cy) / 2f), dotRadius, hintPaint);
            }
        }

        for (int i = 0; i < digits.length; ++i) {
            if (digits[i] != null) {
                String digit = digits[i];
                RectF rect = cellRects[i];

                textPaint.getTextBounds(digit, 0, 1, textBounds);
                float cx = rect.left + rect.width() / 2f;
                // Turns the cell centre into a text baseline: moving down half the glyph height
                // and back up by its bottom bound centres the glyph's ink rather than its font
                // box.
                cy = rect.top + rect.height() / 2f + textBounds.height() / 2 - textBounds.bottom;
                canvas.drawText(digit, cx, cy, textPaint);
            }
        }

        if (cursorVisible && editable) {
            // Capped at 5 so a full code keeps the cursor on the last cell instead of indexing
            // past the array.
            int digitIndex = Math.min(digitCount, 5);
            RectF digitRect = cellRects[digitIndex];
            float lineHeight = textPaint.getFontSpacing();

            cursorRect.top = digitRect.top + digitRect.height() / 2f - (lineHeight / 2f);
            cursorRect.bottom = cursorRect.top + lineHeight;

            // By default the cursor stands just left of the cell's dot: with the cell centre at
            // 180, a 4 px cursor and a 12 px dot radius, left is 180 - 2 - 12 = 166.
            cursorRect.left = digitRect.left + digitRect.width() / 2f
                    - cursorWidth / 2 - dotRadius;
            cursorRect.right = cursorRect.left + cursorWidth;

            // Only the capped last cell can hold a digit here, and the cursor then moves right of
            // it. A 20 px wide digit gives an offset of 11, so left goes from 166 to 166 + 12 + 11
            // = 189.
            String value = digits[digitIndex];
            if (value != null) {
                textPaint.getTextBounds(value, 0, value.length(), textBounds);
                int offset = textBounds.width() / 2
                        + 1;

                cursorRect.left += dotRadius + offset;
                cursorRect.right += offset + dotRadius;
            }

            canvas.drawRect(cursorRect, cursorPaint);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Switches on the event's key code rather than the keyCode parameter.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
                if (digitCount < 6) {
                    // Stores the character the key produces, so KEYCODE_7 stores "7"; with six
                    // cells filled the key falls through to super.
                    digits[digitCount] = Character.toString((char)event.getUnicodeChar());
                    ++digitCount;
                    onCodeChanged();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DEL:
                // DEL with nothing to delete, or while not editable, also falls through to super.
                if (deleteDigit()) {
                    return true;
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from content and ignores the width spec: six cells, horizontal padding and
        // one group gap. Height follows the spec.
        int mw = (int) (cellWidth * 6 + getPaddingLeft() + getPaddingRight()) + groupGap;
        int mh = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        setMeasuredDimension(mw, mh);
        float cx = 0;
        float cy = getMeasuredHeight();
        // Lays cells left to right from x = 0, each spanning the full height, with the gap after
        // the third cell: with 36 px cells and a 20 px gap, cell 2 ends at 108 and cell 3 starts
        // at 128.
        for (int i = 0; i < 6; ++i) {
            cellRects[i].top = 0f;
            cellRects[i].bottom = cy;

            cellRects[i].left = cx;
            cx += cellWidth;
            cellRects[i].right = cx;

            if (i == 2) {  //make groups of 3
                cx += groupGap;
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the SavedState built by onSaveInstanceState; the restored array replaces the
        // current one and listeners are not notified.
        SavedState savedState = (SavedState) state;
        digitCount = savedState.digitCount;
        digits = savedState.digits;
        super.onRestoreInstanceState(savedState.getSuperState());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return new SavedState(super.onSaveInstanceState(), digitCount, digits);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Raises the keyboard when the finger lifts, then lets super handle click and
            // long-click detection.
            ViewUtils.showKeyboard(this);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        switch (action) {
            case AccessibilityNodeInfo.ACTION_SET_TEXT:
                if (!editable) {
                    return false;
                }

                // A missing Bundle or argument leaves the code unchanged but still reports the
                // action as handled.
                CharSequence input = arguments != null
                        ? arguments.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE)
                        : null;
                if (input != null) {
                    setCode(input.toString());
                    onCodeChanged();
                }
                return true;
        }
        return super.performAccessibilityAction(action, arguments);
    }

    @Override
    public boolean performLongClick() {
        // Without coordinates the menu anchors at the view's top-left corner; the press is always
        // reported as consumed.
        showPasteMenu(0, 0);
        return true;
    }

    @Override
    public boolean performLongClick(float x, float y) {
        showPasteMenu(x, y);
        return true;
    }

    /**
     * Copies the first six characters as they are, with no digit filtering. Cells at or past the
     * text length are cleared. It neither redraws nor notifies;
     * performAccessibilityAction calls onCodeChanged itself.
     */
    public void setCode(String text) {
        digitCount = Math.min(text.length(), 6);
        for (int i = 0; i < digitCount; ++i) {
            digits[i] = Character.toString(text.charAt(i));
        }
        for (int i = digitCount; i < digits.length; ++i) {
            digits[i] = null;
        }
    }

    /**
     * Does not redraw itself; the cursor change shows at the next blink tick, within 400 ms.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setTextColor(int color) {
        // Recolours digits only; dots and cursor keep their own paints.
        textPaint.setColor(color);
        invalidate();
    }

    private void showPasteMenu(final float x, final float y) {
        // API 23 and up get a floating toolbar anchored at the press point through Callback2;
        // older versions get a plain action mode with the same single Paste item.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startActionMode(new ActionMode.Callback2() {
                @Override
                public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
                    // Only the top-left corner is set from the press coordinates, which places the
                    // floating toolbar near the touch.
                    outRect.top = (int) y;
                    outRect.left = (int) x;
                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    menu.add(Menu.NONE, android.R.id.paste, Menu.NONE, android.R.string.paste)
                            .setAlphabeticShortcut('v')
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return true;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    if (item.getItemId() == android.R.id.paste) {
                        ClipboardManager clipboardManager =
                                (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboardManager != null) {
                            ClipData clip = clipboardManager.getPrimaryClip();
                            if (clip != null) {
                                // Each clip item is written from cell 0. Its digits fill the
                                // cells in order, up to six, and non-digits are skipped; if it
                                // holds any digit, the cells after them are cleared.
                                // "12-34" gives cells 0 to 3 and a count of 4.
                                for (int i = 0; i < clip.getItemCount(); i++) {
                                    CharSequence charSequence = clip.getItemAt(i).coerceToText(
                                            getContext());
                                    // Styled text is flattened to a plain String before its
                                    // characters are read.
                                    if (charSequence instanceof Spanned) {
                                        charSequence = charSequence.toString();
                                    }
                                    if (charSequence != null) {
                                        int count = 0;
                                        for (int j = 0; j < charSequence.length()
                                                && count < digits.length;
                                                j++) {
                                            char c = charSequence.charAt(j);
                                            if (Character.isDigit(c)) {
                                                digits[count] = Character.toString(c);
                                                digitCount = ++count;
                                            }
                                        }
                                        // A clip with no digits leaves the cells as they were,
                                        // though listeners are still notified.
                                        if (count > 0) {
                                            for (int j = count; j < digits.length; j++) {
                                                digits[j] = null;
                                            }
                                        }

                                        onCodeChanged();
                                    }
                                }
                            }
                        }
                    }
                    // Closes the menu whether or not anything was pasted.
                    mode.finish();
                    return true;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }
            }, ActionMode.TYPE_FLOATING);
        }
        else {
            startActionMode(new ActionMode.Callback() {

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    menu.add(Menu.NONE, android.R.id.paste, Menu.NONE, android.R.string.paste)
                            .setAlphabeticShortcut('v')
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return true;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    if (item.getItemId() == android.R.id.paste) {
                        ClipboardManager clipboardManager =
                                (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboardManager != null) {
                            ClipData clip = clipboardManager.getPrimaryClip();
                            if (clip != null) {
                                // Same paste handling as the floating variant above.
                                for (int i = 0; i < clip.getItemCount(); i++) {
                                    CharSequence charSequence = clip.getItemAt(i).coerceToText(
                                            getContext());
                                    if (charSequence instanceof Spanned) {
                                        charSequence = charSequence.toString();
                                    }
                                    if (charSequence != null) {
                                        int count = 0;
                                        for (int j = 0; j < charSequence.length()
                                                && count < digits.length;
                                                j++) {
                                            char c = charSequence.charAt(j);
                                            if (Character.isDigit(c)) {
                                                digits[count] = Character.toString(c);
                                                digitCount = ++count;
                                            }
                                        }
                                        if (count > 0) {
                                            for (int j = count; j < digits.length; j++) {
                                                digits[j] = null;
                                            }
                                        }

                                        onCodeChanged();
                                    }
                                }
                            }
                        }
                    }
                    mode.finish();
                    return true;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }
            });
        }
    }

    /**
     * Holds the filled count and the per-cell strings across recreation; writeToParcel writes the
     * count and then the array, and the Parcel constructor reads them back in that order.
     */
    public static final class SavedState extends AbsSavedState implements Parcelable {

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private int digitCount;
        private final String[] digits;

        SavedState(Parcelable superState, int digitCount, String[] digits) {
            super(superState);
            this.digitCount = digitCount;
            this.digits = digits;
        }

        protected SavedState(Parcel in) {
            super(in);
            digitCount = in.readInt();
            // Null entries round-trip as null, so empty cells come back empty.
            digits = in.createStringArray();
        }

        @Override
        public void writeToParcel(Parcel out, int i) {
            super.writeToParcel(out, i);
            out.writeInt(digitCount);
            out.writeStringArray(digits);
        }

    }

}
