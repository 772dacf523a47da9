/*
 * Binds the confetti switch to the target's field. Each change of the switch's checked state is
 * passed to switchOfflineMode.
 */
package ru.yandex.radio.ui.view.confetti;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import ru.yandex.radio.R;

public class ConfettiDrawerModule$$ViewBinder<T extends ConfettiDrawerModule> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.switch_confetti, "field 'mSwitch' and method 'switchOfflineMode'");
        // Cast to CompoundButton because that class declares the checked-change listener.
        target.mSwitch = finder.castView(view, R.id.switch_confetti, "field 'mSwitch'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton compoundButton, boolean isLiked) {
                // Passes on the switch's new checked state.
                target.switchOfflineMode(isLiked);
            }
        });
    }

    @Override public void unbind(T target) {
        // Only the field reference is cleared.
        target.mSwitch = null;
    }
}
