/*
 * Completes an e-mail-style field inline. After each edit it strips the old suggestion, makes sure
 * an "@" exists and appends the first domain that starts with what was typed after it, colouring
 * the appended part with a ForegroundColorSpan. While the cursor moves, it is kept out of that
 * coloured suffix. The span's start is the boundary both callbacks share, and the text length
 * stands in when no span exists. Both callbacks edit the text they are notified about, so each
 * uses a flag to ignore the nested callback its own edit triggers.
 */
package com.yandex.strannik.internal.ui.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

public final class DomainAutocompleteWatcher implements SpanWatcher, TextWatcher {
    private final int color;
    private final String[] domains;
    private boolean selectionUpdating = false;
    private boolean updating = false;

    public DomainAutocompleteWatcher(String[] domains, int color) {
        this.domains = domains;
        this.color = color;
    }

    /**
     * Removes only the first coloured span found and leaves the suggested text in place.
     */
    public static void removeColorSpan(Spannable spannable) {
        ForegroundColorSpan[] foregroundColorSpanArr = spannable.getSpans(0, spannable.length(), ForegroundColorSpan.class);
        if (foregroundColorSpanArr.length > 0) {
            spannable.removeSpan(foregroundColorSpanArr[0]);
        }
    }

    private static int findColorSpanStart(Spannable spannable) {
        ForegroundColorSpan[] foregroundColorSpanArr = spannable.getSpans(0, spannable.length(), ForegroundColorSpan.class);
        if (foregroundColorSpanArr == null || foregroundColorSpanArr.length <= 0) {
            return spannable.length();
        }
        return spannable.getSpanStart(foregroundColorSpanArr[0]);
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The edits below fire afterTextChanged again; the flag makes that nested call do nothing.
        if (!this.updating) {
            this.updating = true;
            int findColorSpanStart = findColorSpanStart(editable);
            // A suggestion starting at 0 means nothing typed is left, so the whole field is
            // emptied; an empty field with no span also ends up here.
            if (findColorSpanStart == 0) {
                if (editable.length() > 0) {
                    editable.clear();
                }
            } else {
                // Drop the previous suggestion and complete the typed domain part after "@"
                editable.delete(findColorSpanStart, editable.length());
                int indexOf = TextUtils.indexOf(editable, "@");
                int length;
                if (indexOf < 0) {
                    editable.append("@");
                    length = editable.length() - 1;
                } else {
                    length = indexOf;
                }
                // Example with domains {"yandex.ru","gmail.com"}: typing "john" leaves no span, so
                // start is 4; "@" is appended and 4 <= 5, so "yandex.ru" is appended and
                // "@yandex.ru" is coloured. After a typed "@" and then "g", the text is "john@g"
                // and start 6 > 5, so the prefix "g" picks "gmail.com" and "mail.com" is coloured.
                indexOf = length + 1;
                if (indexOf <= 0 || findColorSpanStart <= indexOf) {
                    editable.append(this.domains[0]);
                } else {
                    String substring = TextUtils.substring(editable, indexOf, findColorSpanStart);
                    String match = null;
                    for (String domain : this.domains) {
                        if (domain.startsWith(substring)) {
                            match = domain;
                            break;
                        }
                    }
                    if (match != null) {
                        editable.replace(indexOf, editable.length(), match);
                    }
                }
                ForegroundColorSpan[] foregroundColorSpanArr = editable.getSpans(0, editable.length(), ForegroundColorSpan.class);
                ForegroundColorSpan foregroundColorSpan;
                if (foregroundColorSpanArr == null || foregroundColorSpanArr.length <= 0) {
                    foregroundColorSpan = new ForegroundColorSpan(this.color);
                } else {
                    foregroundColorSpan = foregroundColorSpanArr[0];
                }
                // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the
                // suggestion stays outside the coloured span and counts as typed.
                editable.setSpan(foregroundColorSpan, findColorSpanStart, editable.length(), 33);
            }
            this.updating = false;
        }
    }

    @Override
    public final void onSpanAdded(Spannable spannable, Object obj, int start, int end) {
    }

    @Override
    public final void onSpanRemoved(Spannable spannable, Object obj, int start, int end) {
    }

    @Override
    public final void onSpanChanged(Spannable spannable, Object obj, int oldStart, int oldEnd, int newStart, int newEnd) {
        if (!this.selectionUpdating) {
            // Only selection start and end changes are handled; the flag also blocks the
            // onSpanChanged that the setSpan below triggers.
            boolean isSelection = obj == Selection.SELECTION_START || obj == Selection.SELECTION_END;
            this.selectionUpdating = isSelection;
            if (this.selectionUpdating) {
                // Keep the cursor out of the suggested part
                int spanStart = findColorSpanStart(spannable);
                if (spanStart < newStart) {
                    // A cursor placed past the suggestion start is pulled back to it, using 34,
                    // the SPAN_POINT_POINT flag that Selection itself uses.
                    spannable.setSpan(obj, spanStart, spanStart, 34);
                }
                this.selectionUpdating = false;
            }
        }
    }
}
