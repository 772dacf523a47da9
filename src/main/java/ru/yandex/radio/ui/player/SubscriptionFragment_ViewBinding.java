/*
 * Connects SubscriptionFragment's click handlers to its views. The constructor finds three views
 * under the source: one calls openMusicProfile and two both call close. It keeps each view so
 * unbind can remove its listener. unbind may run only once; after it, the views' listeners no
 * longer reach the fragment.
 */
package ru.yandex.radio.ui.player;

import android.view.View;

import butterknife.Unbinder;

import unnamed.ClickAction;
import unnamed.ViewFinder;

public class SubscriptionFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and its null value marks that unbinding has already happened.
     */
    private SubscriptionFragment target;
    private View musicProfileButton;
    private View closeButton;
    private View secondCloseButton;

    public SubscriptionFragment_ViewBinding(SubscriptionFragment target, View source) {
        this.target = target;
        View view;
        view = ViewFinder.findRequiredView(source, 2131886451, "method 'openMusicProfile'");
        musicProfileButton = view;
        // The listener calls through the constructor parameter, not the field, so nulling the
        // field in unbind does not affect it; removing the listener is what detaches the fragment
        // from the view.
        view.setOnClickListener(new ClickAction() {
            @Override
            public final void doClick() {
                target.openMusicProfile();
            }
        });
        view = ViewFinder.findRequiredView(source, 2131886431, "method 'close'");
        closeButton = view;
        view.setOnClickListener(new ClickAction() {
            @Override
            public final void doClick() {
                target.close();
            }
        });
        view = ViewFinder.findRequiredView(source, 2131886448, "method 'close'");
        secondCloseButton = view;
        view.setOnClickListener(new ClickAction() {
            @Override
            public final void doClick() {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            // A second unbind call throws, because the first call already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        musicProfileButton.setOnClickListener(null);
        musicProfileButton = null;
        closeButton.setOnClickListener(null);
        closeButton = null;
        secondCloseButton.setOnClickListener(null);
        secondCloseButton = null;
    }
}
