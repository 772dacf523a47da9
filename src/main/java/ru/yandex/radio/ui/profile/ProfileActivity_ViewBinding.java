package ru.yandex.radio.ui.profile;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import unnamed.ViewBinder;

/**
 * Binds only the required toolbar. A layout without that id fails during construction.
 */
public class ProfileActivity_ViewBinding implements Unbinder {

    private ProfileActivity target;

    public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
        this.target = target;

        target.mToolbar = ViewBinder.findRequiredViewAsType(source, 2131427848, "field 'mToolbar'", Toolbar.class);
    }
}
