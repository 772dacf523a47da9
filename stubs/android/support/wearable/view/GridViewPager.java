// Stand-in for the wearable support library's GridViewPager: a two-way pager that shows one page
// of its adapter's grid at a time, full size. A horizontal swipe moves along the row's columns,
// a vertical one between rows (back to the first column).
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

public class GridViewPager extends ViewGroup {

    public interface OnPageChangeListener {
        void onPageSelected(int row, int column);
    }

    private final Map<Object, int[]> pages = new LinkedHashMap<>();
    private final int touchSlop;
    private GridPagerAdapter adapter;
    private OnPageChangeListener listener;
    private int currentRow;
    private int currentColumn;
    private float downX;
    private float downY;

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(GridPagerAdapter adapter) {
        if (this.adapter != null) {
            for (Map.Entry<Object, int[]> page : pages.entrySet()) {
                this.adapter.destroyItem(this, page.getValue()[0], page.getValue()[1], page.getKey());
            }
            this.adapter.finishUpdate(this);
        }
        pages.clear();
        this.adapter = adapter;
        currentRow = 0;
        currentColumn = 0;
        // Pages are added after the current layout pass, as fragments can't be added during one.
        post(new Runnable() {
            @Override
            public void run() {
                populate();
            }
        });
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int row, int column) {
        if (adapter == null || row < 0 || row >= adapter.getRowCount()
                || column < 0 || column >= adapter.getColumnCount(row)) {
            return;
        }
        currentRow = row;
        currentColumn = column;
        scrollTo(column * getWidth(), row * getHeight());
        if (listener != null) {
            listener.onPageSelected(row, column);
        }
    }

    private void populate() {
        if (adapter == null || !pages.isEmpty()) {
            return;
        }
        for (int row = 0; row < adapter.getRowCount(); row++) {
            for (int column = 0; column < adapter.getColumnCount(row); column++) {
                pages.put(adapter.instantiateItem(this, row, column), new int[]{row, column});
            }
        }
        adapter.finishUpdate(this);
        requestLayout();
    }

    private int[] positionOf(View child) {
        for (Map.Entry<Object, int[]> page : pages.entrySet()) {
            if (adapter.isViewFromObject(child, page.getKey())) {
                return page.getValue();
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int[] position = adapter != null ? positionOf(child) : null;
            int row = position != null ? position[0] : 0;
            int column = position != null ? position[1] : 0;
            child.layout(column * width, row * height, column * width + width, row * height + height);
        }
        scrollTo(currentColumn * width, currentRow * height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.max(Math.abs(event.getX() - downX), Math.abs(event.getY() - downY)) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            if (Math.abs(dx) > getWidth() / 4f && Math.abs(dx) >= Math.abs(dy)) {
                setCurrentItem(currentRow, currentColumn + (dx < 0 ? 1 : -1));
            } else if (Math.abs(dy) > getHeight() / 4f) {
                setCurrentItem(currentRow + (dy < 0 ? 1 : -1), 0);
            }
        }
        return true;
    }
}
