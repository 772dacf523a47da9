/*
 * Extends the drawer bindings with the tablet's menu toolbar and drawer content container, and
 * sends debounced profile button clicks to openProfile.
 */
package ru.yandex.radio.ui.board;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;
import unnamed.DebouncedClickListener;

public class MainTabletFragment_ViewBinding extends DrawerFragment_ViewBinding {
    private MainTabletFragment target3;
    private View view2131427446;

    public MainTabletFragment_ViewBinding(final MainTabletFragment target, View source) {
        super(target, source);
        this.target3 = target;
        // Required lookups, so a missing or wrongly typed view fails at bind time.
        target.mMenuToolbar = Utils.findRequiredViewAsType(source, 2131427616, "field 'mMenuToolbar'", Toolbar.class);
        target.mDrawerContent = Utils.findRequiredViewAsType(source, 2131427511, "field 'mDrawerContent'", ViewGroup.class);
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
