/*
 * Butter Knife entry point for EnumValueSelectorView: it casts the target and hands it, with the
 * finder and source, to EnumValueSelectorViewUnbinder, whose instance callers keep to release the
 * bindings.
 */
package ru.yandex.radio.ui.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.EnumValueSelectorViewUnbinder;

public final class EnumValueSelectorView_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        // The cast fails with ClassCastException if target is any other type.
        EnumValueSelectorView enumValueSelectorView = (EnumValueSelectorView) target;
        return new EnumValueSelectorViewUnbinder<>(enumValueSelectorView, finder, source);
    }
}
