/*
 * Emitter source for a ViewPager's selected page: it emits the current page at once, then each
 * newly selected page. It stops listening when the subscription is cancelled.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import rx.Emitter;
import rx.functions.Action1;

public final class ViewPagerActions {
  public static final class PageSelectionAction implements Action1<Emitter<Integer>> {
    public PageSelectionAction(final ViewPager pager) {
      this.pager = pager;
    }

    @Override
    public final void call(final Emitter<Integer> eventType) {
      // Subscribing off the main thread fails this check before anything is emitted or registered.
      Preconditions2.checkArgument(ThreadUtils.isMainThread());
      eventType.onNext(pager.getCurrentItem());

      final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageScrollStateChanged(int state) {
        }

        @Override
        public final void onPageScrolled(
            int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public final void onPageSelected(int position) {
          eventType.onNext(position);
        }
      };

      pager.addOnPageChangeListener(onPageChangeListener);

      // Cancellation removes exactly the listener added above, so each subscription detaches its
      // own listener.
      eventType.setCancellation(() -> pager.removeOnPageChangeListener(onPageChangeListener));
    }

    final ViewPager pager;
  }
}
