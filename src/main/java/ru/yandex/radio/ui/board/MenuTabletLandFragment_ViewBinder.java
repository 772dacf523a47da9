/*
 * ButterKnife view binder for MenuTabletLandFragment: bind passes the target, finder and source to
 * a MenuTabletLandFragmentUnbinder and returns it as the Unbinder.
 */
package ru.yandex.radio.ui.board;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MenuTabletLandFragmentUnbinder;

public final class MenuTabletLandFragment_ViewBinder implements ViewBinder<MenuTabletLandFragment> {
  @Override
  public final Unbinder bind(final Finder finder, final MenuTabletLandFragment target, Object source) {
    return new MenuTabletLandFragmentUnbinder<>(target, finder, source);
  }
}
