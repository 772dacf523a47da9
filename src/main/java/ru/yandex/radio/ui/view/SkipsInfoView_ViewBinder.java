/*
 * Butter Knife entry point for SkipsInfoView: it casts the target and passes it, the finder and
 * the source to SkipsInfoViewUnbinder, which is returned to the caller.
 */
package ru.yandex.radio.ui.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SkipsInfoViewUnbinder;

public final class SkipsInfoView_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        // A target of any other type throws ClassCastException here.
        SkipsInfoView skipsInfoView = (SkipsInfoView) target;
        return new SkipsInfoViewUnbinder<>(skipsInfoView, finder, source);
    }
}
