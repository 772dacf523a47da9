/*
 * Puts the landscape board's RecyclerView and progress indicator from the layout into the
 * fragment's fields, and fails if either is missing; unbind clears both fields when the view is
 * torn down.
 */
package ru.yandex.radio.ui.board;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.view.YRotationProgressView;

public class StationBoardLandFragment$$ViewBinder<T extends StationBoardLandFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mProgress = null;
  }
}
