/*
 * A ViewPager that reports when a page settles after a user drag, and, while swipes are locked,
 * damps horizontal drag and turns a finished swipe into a cancelled gesture. The constructor
 * installs internalPageListener as the pager's real listener, and every callback goes on to
 * whatever was passed to setOnPageChangeListener. dispatchTouchEvent tracks the down point,
 * isSwiping and awaitingSettle, and the internal listener reads awaitingSettle to call
 * OnNextPageSettledListener once per drag.
 */
package ru.yandex.radio.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * - блочит установку слушателя страниц ViewPager и отдает колбеки вместо него
 * - если свайпы заблокированы и в пейджере был начат свайп, отдает отмену жеста в виде ACTION_CANCEL
 */
public class SwipeForwardViewPager extends ViewPager {

    /**
     * Scaled touch slop in pixels for this display; movement beyond it on either axis counts as a
     * swipe.
     */
    private final int touchSlop;
    private boolean swipesLocked;
    /**
     * Set by every move event and cleared once a settle is reported.
     */
    private boolean awaitingSettle;
    private OnNextPageSettledListener nextPageListener;
    private OnSwipeCancelledListener swipeCancelListener;
    /**
     * Float.MAX_VALUE marks that no gesture is in progress.
     */
    private float downX = Float.MAX_VALUE;
    private float downY = Float.MAX_VALUE;
    private boolean isSwiping;
    private OnPageChangeListener pageChangeListener;

    private final OnPageChangeListener internalPageListener = new OnPageChangeListener() {

        // -1 marks values not yet received since the last reported settle.
        private int scrollState = -1;
        private float positionOffset = -1;
        private int lastPosition = -1;

        private void settleIfNeeded() {
            if (swipesLocked) {
                return;
            }
            if (awaitingSettle) {
                // The stored offset is in pixels, so zero means the page rests aligned; page 0
                // never reports. Dragging to page 3 and ending on onPageScrolled(3, 0, 0) while
                // settling or idle reports 3.
                if (positionOffset == 0 && lastPosition > 0) {
                    if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_SETTLING) {
                        awaitingSettle = false;
                        if (nextPageListener != null) {
                            nextPageListener.onNextPageSettled(lastPosition);
                        }
                        // Resetting forces fresh scroll values before another settle can be
                        // judged.
                        positionOffset = -1;
                        lastPosition = -1;
                        scrollState = -1;
                    }
                }
            }
        }

        @Override
        public final void onPageScrollStateChanged(final int state) {
            scrollState = state;
            settleIfNeeded();
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            this.positionOffset = positionOffsetPixels;
            this.lastPosition = position;
            settleIfNeeded();
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public final void onPageSelected(final int position) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    };

    public SwipeForwardViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Calls the superclass setter because this class's override only stores the external
        // listener.
        super.setOnPageChangeListener(internalPageListener);

        final ViewConfiguration config = ViewConfiguration.get(getContext());
        touchSlop = config.getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                isSwiping = false;
                // Only the first pointer sets the origin; a second finger's down keeps it.
                if (downX == Float.MAX_VALUE) {
                    downX = ev.getX();
                    downY = ev.getY();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Every move arms awaitingSettle, even one still inside the slop.
                isSwiping = Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop;
                awaitingSettle = true;
                break;
            }
            case MotionEvent.ACTION_UP: {
                downX = Float.MAX_VALUE;
                downY = Float.MAX_VALUE;
                // A locked swipe notifies the cancel listener and sends a copy marked
                // ACTION_CANCEL in place of the up, so the pager ends the gesture as cancelled;
                // the copy is recycled after dispatch.
                if (swipesLocked && isSwiping) {
                    if (swipeCancelListener != null) {
                        swipeCancelListener.onSwipeCancelled();
                    }
                    final MotionEvent fakeUp = MotionEvent.obtain(ev);
                    fakeUp.setAction(MotionEvent.ACTION_CANCEL);
                    final boolean handled = super.dispatchTouchEvent(fakeUp);
                    fakeUp.recycle();
                    return handled;
                }
            }
            case MotionEvent.ACTION_CANCEL: {
                downX = Float.MAX_VALUE;
                downY = Float.MAX_VALUE;
                break;
            }
        }
        // Damps the drag while locked: shown offset = delta / (1 + |delta| / halfWidth). With
        // width 1000, a 500 px drag moves 250 px and 1000 px moves about 333, never reaching 500.
        // The event is changed in place.
        if (swipesLocked && downX != Float.MAX_VALUE) {
            final float delta = downX - ev.getX();
            final float width = getWidth() / 2f;
            final float p = delta / width;
            final float ap = Math.abs(p);
            ev.setLocation(downX - (delta / (1 + ap)), ev.getY());
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnNextPageSettledListener(OnNextPageSettledListener nextPageListener) {
        this.nextPageListener = nextPageListener;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        //Не перезаписываем внутренний слушатель, он нам нужен, а этот будет получать его обратные вызовы
        this.pageChangeListener = listener;
    }

    /**
     * Locking also makes settleIfNeeded return early, so no settle is reported while locked.
     */
    public void setSwipesLocked(boolean swipesLocked) {
        this.swipesLocked = swipesLocked;
    }

    public void setSwipeCancelledListener(OnSwipeCancelledListener swipeCancelListener) {
        this.swipeCancelListener = swipeCancelListener;
    }

    public interface OnNextPageSettledListener {

        void onNextPageSettled(int position);
    }

    public interface OnSwipeCancelledListener {

        void onSwipeCancelled();
    }
}
