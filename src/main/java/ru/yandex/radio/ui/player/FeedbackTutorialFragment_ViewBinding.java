/*
 * Generated view binding for FeedbackTutorialFragment. It assigns the four anchor and tooltip
 * fields, and routes clicks on the hide panel through a DebouncedClickListener to close(). unbind
 * nulls the fields, detaches the listener, and throws if called a second time.
 */
package ru.yandex.radio.ui.player;

import android.view.View;

import butterknife.Unbinder;

import ru.yandex.radio.R;

import butterknife.internal.Utils;
import unnamed.DebouncedClickListener;

public class FeedbackTutorialFragment_ViewBinding implements Unbinder {
    private FeedbackTutorialFragment target;

    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View closeView;

    public FeedbackTutorialFragment_ViewBinding(final FeedbackTutorialFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception naming the field when the id is absent from the
        // layout.
        target.mLike = Utils.findRequiredView(source, R.id.text_like, "field 'mLike'");
        target.mDescriptionLike = Utils.findRequiredView(source, R.id.v_tooltip_like, "field 'mDescriptionLike'");
        target.mDislike = Utils.findRequiredView(source, R.id.text_dislike, "field 'mDislike'");
        target.mDescriptionDislike = Utils.findRequiredView(source, R.id.v_tooltip_dislike, "field 'mDescriptionDislike'");
        view = Utils.findRequiredView(source, R.id.v_player_hide_panel, "method 'close'");
        closeView = view;
        // Debouncing collapses rapid repeated taps into one close() call.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackTutorialFragment target = this.target;
        // A null target means unbind already ran; the binding cannot be reused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLike = null;
        target.mDescriptionLike = null;
        target.mDislike = null;
        target.mDescriptionDislike = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
