/*
 * Scrolls the social button strip to its end once SocialButtonsClickListener has revealed every
 * button.
 */
package com.yandex.strannik.internal.ui.widget;

import android.widget.HorizontalScrollView;

final class SocialButtonsScrollTask implements Runnable {
    private final SocialButtons socialButtons;

    private SocialButtonsScrollTask(SocialButtons socialButtons) {
        this.socialButtons = socialButtons;
    }

    public static Runnable create(SocialButtons socialButtons) {
        return new SocialButtonsScrollTask(socialButtons);
    }

    @Override
    public final void run() {
        // Other scroll view types are left as they are; 66 is View.FOCUS_RIGHT, so fullScroll
        // jumps to the rightmost buttons.
        if (this.socialButtons.scrollView instanceof HorizontalScrollView) {
            ((HorizontalScrollView) this.socialButtons.scrollView).fullScroll(66);
        }
    }
}
