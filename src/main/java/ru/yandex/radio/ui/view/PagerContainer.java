/*
 * Hosts a ViewPager as its first child and relays touches to it, with children left unclipped.
 * dispatchTouchEvent records the down point, pins every event's y to it, and feeds a gesture
 * detector whose callbacks set isClick. onTouchEvent shifts x so the down point lands on the
 * container centre, then passes the event to the pager. When a gesture counts as a click, the
 * pager gets a cancel in place of the up. Page callbacks go on to an optional listener, and the
 * container invalidates itself while the pager scrolls.
 */
package ru.yandex.radio.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener, GestureDetector.OnGestureListener {

    private Point center = new Point();
    private Point downPoint = new Point();
    private GestureDetector gestureDetector;
    private ViewPager.OnPageChangeListener pageListener;
    private ViewPager viewPager;
    private boolean isClick;
    private boolean touchActive;
    /**
     * True while the pager is not idle; onPageScrolled reads it to decide whether to redraw.
     */
    boolean scrolling = false;

    /**
     * The byte parameter only selects this constructor, which passes defStyleAttr 0.
     */
    public PagerContainer(final Context context, final AttributeSet attrs, final byte ignored) {
        super(context, attrs, 0);
        init();
    }

    public PagerContainer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClipChildren(false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchActive = true;
            downPoint.x = (int) ev.getX();
            downPoint.y = (int) ev.getY();
        }
        // Every event, including the down, keeps the down's y, so vertical movement reaches
        // neither the detector nor the children.
        ev.setLocation(ev.getX(), downPoint.y);
        // Requires onFinishInflate to have run, since that is where the detector is created.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onDown(final MotionEvent e) {
        // Returning true on down lets the detector go on to report scroll, fling and tap for the
        // gesture.
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any failure here, such as no first child or a child that is not a ViewPager, becomes the
        // same IllegalStateException.
        try {
            viewPager = (ViewPager) getChildAt(0);
            viewPager.setClipChildren(false);
            viewPager.setOnPageChangeListener(this);
            gestureDetector = new GestureDetector(getContext(), this);
        } catch (Exception e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX,
            final float velocityY) {
        return true;
    }

    @Override
    public void onLongPress(final MotionEvent e) {
        // A long press counts as a click, so its up reaches the pager as a cancel.
        isClick = true;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrolling = state != ViewPager.SCROLL_STATE_IDLE;
        if (pageListener != null) pageListener.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (scrolling) invalidate();
        if (pageListener != null) pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        if (pageListener != null) pageListener.onPageSelected(position);
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX,
            final float distanceY) {
        // Recomputed on each scroll callback: horizontal travel of up to twice the touch slop
        // still counts as a click. With a 16 px slop, a 30 px drag is a click and a 40 px drag is
        // not.
        isClick = Math.abs(e1.getX() - e2.getX()) <=
                2 * ViewConfiguration.get(getContext()).getScaledTouchSlop();
        return true;
    }

    @Override
    public void onShowPress(final MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        isClick = true;
        // Returns false yet marks a click, which onTouchEvent turns into a cancel on the up.
        return false;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        center.x = w / 2;
        center.y = h / 2;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        // Shifts x by the gap between the centre and the down point, so the gesture starts at the
        // pager's centre; with the centre at 540 and the down at 100, every event moves by 440 px.
        ev.offsetLocation(center.x - downPoint.x, 0);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int scaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // After the shift, ev.getX() - center.x equals the x travel since the down, so an up
            // less than the slop away counts as a click.
            if (Math.abs(ev.getX() - center.x) < scaledTouchSlop) {
                isClick = true;
            }
        }
        if (isClick && ev.getAction() == MotionEvent.ACTION_UP) {
            isClick = false;
            touchActive = false;
            // A copy with action cancel makes the pager drop the gesture instead of settling it as
            // a drag.
            MotionEvent motionEvent = MotionEvent.obtain(ev);
            motionEvent.setAction(MotionEvent.ACTION_CANCEL);
            return viewPager.dispatchTouchEvent(motionEvent);
        }
        // Only gestures that started with a down in this container are forwarded; otherwise false
        // leaves the event unhandled.
        if (touchActive) {
            return viewPager.dispatchTouchEvent(ev);
        }
        return false;
    }

    /**
     * Holds one listener. The container stays registered on the pager itself and forwards each
     * page callback to this listener.
     */
    public void setOnPageChangeListener(final ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }
}
