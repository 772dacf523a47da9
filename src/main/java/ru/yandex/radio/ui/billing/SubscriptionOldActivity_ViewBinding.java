/*
 * Butter Knife binding for SubscriptionOldActivity. It finds three buttons under the root and
 * forwards their debounced clicks to openMusicProfile or close, keeping each view so unbind can
 * remove its listener. unbind works once; a second call throws IllegalStateException.
 */
package ru.yandex.radio.ui.billing;

import android.view.View;

import butterknife.Unbinder;

import ru.yandex.radio.R;

import unnamed.DebouncedClickListener;
import butterknife.internal.Utils;

public class SubscriptionOldActivity_ViewBinding implements Unbinder {
    private SubscriptionOldActivity target;

    private View musicProfileButton;

    private View closeIconButton;

    private View closeButton;

    public SubscriptionOldActivity_ViewBinding(final SubscriptionOldActivity target, View root) {
        this.target = target;

        // findRequiredView throws if the layout lacks the id, so the layout must contain all three
        // buttons.
        View core = Utils.findRequiredView(root, R.id.button_music_profile, "method 'openMusicProfile'");
        this.musicProfileButton = core;
        core.setOnClickListener(new DebouncedClickListener() {

            @Override
            public final void onDebouncedClick() {
                target.openMusicProfile();
            }
        });

        // The core variable is reused; each view is first stored in its own field for unbind.
        core = Utils.findRequiredView(root, R.id.button_close, "method 'close'");
        this.closeButton = core;
        core.setOnClickListener(new DebouncedClickListener() {

            @Override
            public final void onDebouncedClick() {
                target.close();
            }
        });

        // A second button wired to the same close method.
        core = Utils.findRequiredView(root, R.id.button_close_icon, "method 'close'");
        this.closeIconButton = core;
        core.setOnClickListener(new DebouncedClickListener() {

            @Override
            public final void onDebouncedClick() {
                target.close();
            }
        });
    }

    public void unbind() {
        SubscriptionOldActivity target = this.target;
        if (target != null) {
            // The target is cleared first, so a repeated call reaches the exception below.
            this.target = null;

            // Each anonymous listener holds the activity through the captured target, so removing
            // it lets the activity be released.
            this.musicProfileButton.setOnClickListener(null);
            this.musicProfileButton = null;

            this.closeIconButton.setOnClickListener(null);
            this.closeIconButton = null;

            this.closeButton.setOnClickListener(null);
            this.closeButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
