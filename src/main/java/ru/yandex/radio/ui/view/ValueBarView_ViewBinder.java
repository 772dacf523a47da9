/*
 * Butter Knife entry point for ValueBarView: it casts the target and passes it, the finder and the
 * source to ValueBarViewUnbinder, which is returned to the caller.
 */
package ru.yandex.radio.ui.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ValueBarViewUnbinder;

public final class ValueBarView_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        // A target of any other type throws ClassCastException here.
        ValueBarView valueBarView = (ValueBarView) target;
        return new ValueBarViewUnbinder<>(valueBarView, finder, source);
    }
}
