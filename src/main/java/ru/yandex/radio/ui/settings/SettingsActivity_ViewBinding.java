/*
 * Binds SettingsActivity's toolbar, two switch rows, equalizer row and developer options button
 * into its fields. It attaches DebouncedClickListeners that call openEqualizer, openTimerSettings,
 * writeToSupport and openAbout. Each clickable view is also kept in a field of this class so
 * unbind() can remove its listener. The equalizer view is both an activity field and a listener
 * holder. unbind() sets every activity field and kept view to null, and may run only once.
 */
package ru.yandex.radio.ui.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import ru.yandex.wear.R;

import unnamed.DebouncedClickListener;
import butterknife.internal.Utils;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    /**
     * The clickable views are held here instead of being read back from the activity, because the
     * timer, support and about rows have no field there.
     */
    private View timerView;
    private View equalizerView;
    private View supportView;
    private View aboutView;

    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source,
                R.id.toolbar, "field 'mToolbar'",
                Toolbar.class);
        target.mBitrateSwitch = Utils.findRequiredViewAsType(source,
                R.id.bitrate, "field 'mBitrateSwitch'",
                SwitchSettingsView.class);
        // The description names both the field and the method, so the error for a missing view
        // covers both uses.
        view = Utils.findRequiredView(source,
                R.id.equalizer, "field 'mEqualizer' and method 'openEqualizer'");
        target.mEqualizer = view;
        equalizerView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                target.openEqualizer();
            }
        });
        target.mThemeSwitch = Utils.findRequiredViewAsType(source,
                R.id.theme, "field 'mThemeSwitch'",
                SwitchSettingsView.class);
        target.mDevOptions = Utils.findRequiredViewAsType(source,
                R.id.dev_options, "field 'mDevOptions'",
                Button.class);
        view = Utils.findRequiredView(source,
                R.id.timer, "method 'openTimerSettings'");
        timerView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                target.openTimerSettings();
            }
        });
        view = Utils.findRequiredView(source,
                R.id.support, "method 'writeToSupport'");
        supportView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                target.writeToSupport();
            }
        });
        view = Utils.findRequiredView(source,
                R.id.about, "method 'openAbout'");
        aboutView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                target.openAbout();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // A second unbind() throws, because every view field was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mToolbar = null;
        target.mBitrateSwitch = null;
        target.mEqualizer = null;
        target.mThemeSwitch = null;
        target.mDevOptions = null;

        // Each listener is detached before its view reference is dropped. The anonymous listeners
        // capture the activity, so any view still alive stops referring to it.
        this.timerView.setOnClickListener(null);
        this.timerView = null;
        this.equalizerView.setOnClickListener(null);
        this.equalizerView = null;
        this.supportView.setOnClickListener(null);
        this.supportView = null;
        this.aboutView.setOnClickListener(null);
        this.aboutView = null;
    }
}
