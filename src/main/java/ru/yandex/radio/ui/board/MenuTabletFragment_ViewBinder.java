/*
 * ButterKnife view binder for MenuTabletFragment: bind passes the target, finder and source to a
 * MenuTabletFragmentUnbinder and returns it as the Unbinder.
 */
package ru.yandex.radio.ui.board;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MenuTabletFragmentUnbinder;

public final class MenuTabletFragment_ViewBinder implements ViewBinder<MenuTabletFragment> {
  @Override
  public final Unbinder bind(final Finder finder, final MenuTabletFragment target, Object source) {
    return new MenuTabletFragmentUnbinder<>(target, finder, source);
  }
}
