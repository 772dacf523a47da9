/*
 * Puts the station board's pager, title, player button, progress indicator and explanation text
 * from the layout into the fragment's fields, and passes page selections from the pager to the
 * fragment's onPageSelected; unbind clears the same five fields so the fragment keeps no views
 * after teardown.
 */
package ru.yandex.radio.ui.board;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.view.PlayerButtonView;
import ru.yandex.radio.ui.view.YRotationProgressView;

public class StationBoardFragment$$ViewBinder<T extends StationBoardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The pager is required, so a layout without it fails here; the description names both the
    // field and the listener method so the error says what needs the view.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mPager' and method 'onPageSelected'");
    target.mPager = finder.castView(view, R.id.viewpager, "field 'mPager'");
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {
      }

      @Override public void onPageScrollStateChanged(int state) {
      }

      @Override public void onPageSelected(int p0) {
        target.onPageSelected(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.button_player, "field 'mButtonPlayer'");
    target.mButtonPlayer = finder.castView(view, R.id.button_player, "field 'mButtonPlayer'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
    // The explanation view is looked up as optional, so mExplanation stays null in layouts without
    // it, and the fragment checks for null before using it.
    view = finder.findOptionalView(source, R.id.explanation, null);
    target.mExplanation = finder.castView(view, R.id.explanation, "field 'mExplanation'");
  }

  @Override public void unbind(T target) {
    target.mPager = null;
    target.mTitle = null;
    target.mButtonPlayer = null;
    target.mProgress = null;
    target.mExplanation = null;
  }
}
