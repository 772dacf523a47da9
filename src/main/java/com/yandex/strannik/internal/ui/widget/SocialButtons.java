/*
 * Manages the row of social login buttons on a screen. The constructor looks up each button, hides
 * them all, then shows a subset chosen by orientation, and the "more" button reveals the rest. The
 * allButtons and visibleButtons lists are shared with SocialButtonsClickListener, and configFor
 * maps a clicked button back to its social network through a static id table.
 */
package com.yandex.strannik.internal.ui.widget;

import android.view.View;

import com.yandex.strannik.R;
import com.yandex.strannik.api.PassportSocialConfiguration;
import com.yandex.strannik.internal.SocialConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.support.v4.util.ArrayMap;

public final class SocialButtons {
    /**
     * Keyed by view id; the phone and more buttons have no entry.
     */
    private static final Map<Integer, PassportSocialConfiguration> SOCIAL_CONFIGS = new ArrayMap<>();
    public final View facebookButton;
    public final View googleButton;
    public final View mailruButton;
    public final View odnoklassnikiButton;
    public final View phoneButton;
    public final View twitterButton;
    final List<View> allButtons = new ArrayList<>();
    final View moreButton;
    private boolean phoneEnabled;
    /**
     * May be null when the layout has no scroll container; the click listener checks for that.
     */
    View scrollView;
    final List<View> visibleButtons = new ArrayList<>();
    public final View vkButton;

    static {
        SOCIAL_CONFIGS.put(Integer.valueOf(R.id.button_social_auth_fb), PassportSocialConfiguration.SOCIAL_FACEBOOK);
        SOCIAL_CONFIGS.put(Integer.valueOf(R.id.button_social_auth_vk), PassportSocialConfiguration.SOCIAL_VKONTAKTE);
        SOCIAL_CONFIGS.put(Integer.valueOf(R.id.button_social_auth_tw), PassportSocialConfiguration.SOCIAL_TWITTER);
        SOCIAL_CONFIGS.put(Integer.valueOf(R.id.button_social_auth_ok), PassportSocialConfiguration.SOCIAL_ODNOKLASSNIKI);
        SOCIAL_CONFIGS.put(Integer.valueOf(R.id.button_social_auth_gg), PassportSocialConfiguration.SOCIAL_GOOGLE);
        SOCIAL_CONFIGS.put(Integer.valueOf(R.id.button_social_auth_mr), PassportSocialConfiguration.SOCIAL_MAILRU);
    }

    public SocialButtons(View view, boolean phoneEnabled) {
        this.phoneEnabled = phoneEnabled;
        this.vkButton = view.findViewById(R.id.button_social_auth_vk);
        this.facebookButton = view.findViewById(R.id.button_social_auth_fb);
        this.googleButton = view.findViewById(R.id.button_social_auth_gg);
        this.odnoklassnikiButton = view.findViewById(R.id.button_social_auth_ok);
        this.mailruButton = view.findViewById(R.id.button_social_auth_mr);
        this.twitterButton = view.findViewById(R.id.button_social_auth_tw);
        this.moreButton = view.findViewById(R.id.button_social_auth_more);
        this.phoneButton = view.findViewById(R.id.button_social_auth_phone);
        this.scrollView = view.findViewById(R.id.scroll_social_buttons);
        this.vkButton.setVisibility(View.GONE);
        this.facebookButton.setVisibility(View.GONE);
        this.twitterButton.setVisibility(View.GONE);
        this.googleButton.setVisibility(View.GONE);
        this.mailruButton.setVisibility(View.GONE);
        this.odnoklassnikiButton.setVisibility(View.GONE);
        // Only the phone button is null-checked here, since it may be missing from the layout.
        View view2 = this.phoneButton;
        if (view2 != null) {
            view2.setVisibility(View.GONE);
        }
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT.
        updateButtons(view.getResources().getConfiguration().orientation == 1);
        this.moreButton.setOnClickListener(SocialButtonsClickListener.create(this));
    }

    public static SocialConfiguration configFor(View view) {
        // The clicked view's id is looked up in SOCIAL_CONFIGS, and the result is wrapped by
        // SocialConfiguration.forSocial.
        return SocialConfiguration.forSocial(SOCIAL_CONFIGS.get(Integer.valueOf(view.getId())));
    }

    // In portrait only the first three buttons are shown, the rest are behind the "more" button
    private void updateButtons(boolean portrait) {
        // Both lists are only appended to, so this runs once, from the constructor.
        this.allButtons.add(this.facebookButton);
        this.allButtons.add(this.googleButton);
        this.allButtons.add(this.twitterButton);
        this.allButtons.add(this.vkButton);
        this.allButtons.add(this.odnoklassnikiButton);
        this.allButtons.add(this.mailruButton);
        // The portrait set is vk, facebook and google, in a different order from allButtons, and
        // it never includes the phone button, which can then only be reached through more.
        this.visibleButtons.add(this.vkButton);
        this.visibleButtons.add(this.facebookButton);
        this.visibleButtons.add(this.googleButton);
        if (this.phoneEnabled) {
            this.allButtons.add(this.phoneButton);
        }
        // In landscape the visible list becomes a copy of allButtons, so it follows that order and
        // includes the phone button when it is enabled.
        if (!portrait) {
            this.visibleButtons.clear();
            this.visibleButtons.addAll(this.allButtons);
        }
        // Example: portrait with phone enabled gives 3 visible against 7, so more is shown;
        // landscape gives 7 against 7, and more stays hidden.
        if (this.visibleButtons.size() < this.allButtons.size()) {
            this.moreButton.setVisibility(View.VISIBLE);
        } else {
            this.moreButton.setVisibility(View.GONE);
        }
        // Only listed buttons are switched on; the rest keep the GONE set by the constructor.
        for (View button : this.visibleButtons) {
            button.setVisibility(View.VISIBLE);
        }
    }
}
