package com.yandex.strannik.internal.ui.widget;

import android.view.View;

/**
 * Expands SocialButtons when "more" is clicked: every button becomes visible, "more" hides itself,
 * and the scroll container, if there is one, scrolls through SocialButtonsScrollTask.
 */
final class SocialButtonsClickListener implements View.OnClickListener {
    private final SocialButtons socialButtons;

    private SocialButtonsClickListener(SocialButtons socialButtons) {
        this.socialButtons = socialButtons;
    }

    public static View.OnClickListener create(SocialButtons socialButtons) {
        return new SocialButtonsClickListener(socialButtons);
    }

    @Override
    public final void onClick(View view) {
        this.socialButtons.visibleButtons.clear();
        this.socialButtons.visibleButtons.addAll(this.socialButtons.allButtons);
        for (View button : this.socialButtons.visibleButtons) {
            button.setVisibility(View.VISIBLE);
        }
        this.socialButtons.moreButton.setVisibility(View.GONE);
        if (this.socialButtons.scrollView != null) {
            // Posted rather than run at once, so the scroll happens on a later pass after the
            // newly visible buttons are laid out.
            this.socialButtons.scrollView.post(SocialButtonsScrollTask.create(this.socialButtons));
        }
    }
}
