/*
 * Butter Knife entry point for WhatsNewSettingsFragment: it casts the target and passes it, the
 * finder and the source to WhatsNewSettingsFragmentUnbinder, which the caller keeps to release the
 * bindings.
 */
package ru.yandex.radio.ui.whatsnew;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.WhatsNewSettingsFragmentUnbinder;

public final class WhatsNewSettingsFragment_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        // A target of any other type throws ClassCastException here.
        WhatsNewSettingsFragment whatsNewSettingsFragment = (WhatsNewSettingsFragment) target;
        return new WhatsNewSettingsFragmentUnbinder<>(whatsNewSettingsFragment, finder, source);
    }
}
