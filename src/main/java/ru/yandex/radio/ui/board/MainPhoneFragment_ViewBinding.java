/*
 * Extends the drawer bindings with a debounced click on the profile button that calls openProfile.
 */
package ru.yandex.radio.ui.board;

import android.view.View;

import butterknife.internal.Utils;
import unnamed.DebouncedClickListener;

public class MainPhoneFragment_ViewBinding extends DrawerFragment_ViewBinding {
    private MainPhoneFragment target2;
    private View view2131427446;

    public MainPhoneFragment_ViewBinding(final MainPhoneFragment target, View source) {
        super(target, source);
        this.target2 = target;
        // This is the same button the base binding stores as mProfileButton; here only its click
        // is wired.
        View view = Utils.findRequiredView(source, 2131427446, "method 'openProfile'");
        this.view2131427446 = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick() {
                target.openProfile();
            }
        });
    }
}
