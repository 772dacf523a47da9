/*
 * Link movement method that passes tapped URLs to a listener instead of opening them. On touch
 * release it maps the touch point to a character offset and, if a URLSpan covers it, hands on the
 * first span's URL; other events go to LinkMovementMethod.
 */
package com.yandex.strannik.internal.support;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public final class UrlClickMovementMethod extends LinkMovementMethod {

    private final UrlClickListener listener;

    public UrlClickMovementMethod(UrlClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionevent) {
        // 1 is MotionEvent.ACTION_UP
        if (motionevent.getAction() == 1) {
            // Touch coordinates are relative to the view, so padding is subtracted and scroll
            // added to get layout coordinates.
            int x = (int) motionevent.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
            int y = (int) motionevent.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
            Layout layout = textView.getLayout();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            URLSpan[] urlspans = spannable.getSpans(offset, offset, URLSpan.class);
            if (urlspans.length != 0) {
                String url = urlspans[0].getURL();
                UrlClickListener clickListener = listener;
                if (clickListener != null) {
                    clickListener.onUrlClick(url);
                }
                // The event is consumed even with no listener, and super is skipped, so the
                // default link handling never runs for it.
                return true;
            }
        }
        return super.onTouchEvent(textView, spannable, motionevent);
    }

    public interface UrlClickListener {
        void onUrlClick(String url);
    }
}
