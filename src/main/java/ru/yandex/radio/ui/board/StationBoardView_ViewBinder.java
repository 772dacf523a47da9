/*
 * ButterKnife view binder for StationBoardView: bind passes the target, finder and source to a
 * StationBoardViewUnbinder and returns it as the Unbinder.
 */
package ru.yandex.radio.ui.board;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.StationBoardViewUnbinder;

public final class StationBoardView_ViewBinder implements ViewBinder<StationBoardView> {
  @Override
  public final Unbinder bind(final Finder finder, final StationBoardView target, Object source) {
    return new StationBoardViewUnbinder<>(target, finder, source);
  }
}
