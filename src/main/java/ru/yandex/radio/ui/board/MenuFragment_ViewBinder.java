/*
 * ButterKnife view binder for MenuFragment: bind passes the target, finder and source to a
 * MenuFragmentUnbinder and returns it as the Unbinder.
 */
package ru.yandex.radio.ui.board;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MenuFragmentUnbinder;

public final class MenuFragment_ViewBinder implements ViewBinder<MenuFragment> {
  @Override
  public final Unbinder bind(final Finder finder, final MenuFragment target, Object source) {
    return new MenuFragmentUnbinder<>(target, finder, source);
  }
}
