package unnamed;

import android.support.v4.view.ViewPager;

public final class ViewPagerActions {
  public static final class PageSelectionAction implements Callback2 {
    private PageSelectionAction(final ViewPager pager) {
      this.pager = pager;
    }

    @Override
    public final void call(final Object o) {
      // The argument must be a PagerEventType; anything else throws ClassCastException.
      final PagerEventType eventType = (PagerEventType) o;
      // Must run on the main thread.
      Preconditions2.checkArgument(ThreadUtils.isMainThread());
      // Publishes the current page at once, then publishes again on each selection.
      eventType.setCurrentPage(pager.getCurrentItem());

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
          eventType.setCurrentPage(position);
        }
      };

      pager.do__18(onPageChangeListener);

      eventType.setUnsubscriber(new Unsubscriber() {
        @Override public final void unsubscribe() {
          // Removes the same listener instance that was added above.
          pager.if__8(onPageChangeListener);
        }
      });
    }

    final ViewPager pager;
  }
}
