/*
 * ButterKnife view binder for StationsBoardLandFragment: bind passes the target, finder and source
 * to a StationsBoardLandFragmentUnbinder and returns that object as the Unbinder.
 */
package ru.yandex.radio.ui.board;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.StationsBoardLandFragmentUnbinder;

public final class StationsBoardLandFragment_ViewBinder implements ViewBinder<StationsBoardLandFragment> {
  @Override
  public final Unbinder bind(final Finder finder, final StationsBoardLandFragment target, Object source) {
    return new StationsBoardLandFragmentUnbinder<>(target, finder, source);
  }
}
