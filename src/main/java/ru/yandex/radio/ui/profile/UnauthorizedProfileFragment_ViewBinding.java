/*
 * Connects the fragment's login button to requestLogin() through a DebouncedClickListener. It
 * keeps its own reference to that button so unbind() can detach the listener and then drop the
 * view.
 */
package ru.yandex.radio.ui.profile;

import android.view.View;

import butterknife.Unbinder;

import ru.yandex.wear.R;

import unnamed.DebouncedClickListener;
import butterknife.internal.Utils;

public class UnauthorizedProfileFragment_ViewBinding implements Unbinder {
    private UnauthorizedProfileFragment target;

    private View loginView;

    public UnauthorizedProfileFragment_ViewBinding(final UnauthorizedProfileFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no such button; the description string goes into that error
        // message.
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'requestLogin'");
        loginView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                target.requestLogin();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind() fails at once instead of dereferencing the view that was already set
        // to null.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        this.loginView.setOnClickListener(null);
        this.loginView = null;
    }
}
