/*
 * ButterKnife view binder for StationsBoardFragment: bind passes the target, finder and source to
 * a StationsBoardFragmentUnbinder and returns it as the Unbinder.
 */
package ru.yandex.radio.ui.board;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.StationsBoardFragmentUnbinder;

public final class StationsBoardFragment_ViewBinder implements ViewBinder<StationsBoardFragment> {
  @Override
  public final Unbinder bind(final Finder finder, final StationsBoardFragment target, Object source) {
    return new StationsBoardFragmentUnbinder<>(target, finder, source);
  }
}
