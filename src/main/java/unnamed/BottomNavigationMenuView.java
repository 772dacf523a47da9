/*
 * A horizontal row of item views for a bottom navigation bar, one per entry of the MenuBuilder
 * passed to initialize. buildMenuItems returns existing item views to a pool, takes or creates one
 * per menu entry, applies the stored tint, text color, background and shifting flag, and checks
 * the selected entry. onMeasure splits the available width among the children, with a wider slot
 * for the selected one in shifting mode, and onLayout places them edge to edge from the start
 * side. initialize and setPresenter must be called before buildMenuItems or a click, as both use
 * menu and presenter.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.view.menu.MenuView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public final class BottomNavigationMenuView extends ViewGroup implements MenuView {
    private final int maxItemWidth;
    private final int minItemWidth;
    private final int activeItemMaxWidth;
    private final int itemHeight;
    private final OnClickListener itemClickListener;
    /**
     * Holds at most five released item views for reuse by getNewItem.
     */
    private final Pools.Pool<BottomNavigationItemView> itemPool;
    private final TransitionSet menuStyle;
    /**
     * True when the menu has more than three entries; recomputed on each buildMenuItems and read
     * by onMeasure to choose the width rule.
     */
    private boolean shiftingMode;
    private ColorStateList itemTextColor;
    private int itemBackgroundRes;
    private ColorStateList iconTintList;
    /**
     * Per-child widths, filled and consumed within one onMeasure pass.
     */
    private int[] childWidths;
    int selectedItemId;
    int selectedPosition;
    BottomNavigationItemView[] menuItems;
    MenuBuilder menu;
    MenuPresenter presenter;
    {
        itemPool = new Pools.SimplePool<>(5);
        shiftingMode = true;
        selectedItemId = 0;
        selectedPosition = 0;
    }

    public BottomNavigationMenuView(Context context) {
        super(context, null);
        Resources resources = getResources();
        this.maxItemWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_max_width);
        this.minItemWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_min_width);
        this.activeItemMaxWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_max_width);
        this.itemHeight = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_height);
        this.menuStyle = new AutoTransition();
        TransitionSet transitionSet = this.menuStyle;
        transitionSet.setOrdering(0);
        transitionSet = this.menuStyle;
        transitionSet.setDuration(115L);
        transitionSet = this.menuStyle;
        transitionSet.setInterpolator(new FastOutSlowInInterpolator());
        transitionSet = this.menuStyle;
        transitionSet.addTransition(new TextScale());
        // A click goes through menu.performItemAction with the presenter; only when that returns
        // false is the item checked directly here.
        this.itemClickListener = new OnClickListener() {
            @Override
            public final void onClick(View it) {
                MenuItem itemData = ((BottomNavigationItemView) it).getItemData();
                if (!BottomNavigationMenuView.this.menu.performItemAction(itemData, BottomNavigationMenuView.this.presenter, 0)) {
                    itemData.setChecked(true);
                }

            }
        };
        this.childWidths = new int[5];
    }

    private BottomNavigationMenuView(Context context, byte defaultValue) {
        this(context);
    }

    private BottomNavigationItemView getNewItem() {
        // A pooled view is reused as is; a new one is created only when the pool is empty.
        BottomNavigationItemView item = this.itemPool.acquire();
        if (item == null) {
            item = new BottomNavigationItemView(this.getContext());
            return item;
        } else {
            return item;
        }
    }

    public final void buildMenuItems() {
        // Old views are detached and put back in the pool before new ones are taken, so the loop
        // below can reuse them.
        this.removeAllViews();
        BottomNavigationItemView[] items = this.menuItems;
        if (items != null) {
            int length = items.length;

            for (int index = 0; index < length; ++index) {
                BottomNavigationItemView oldItem = items[index];
                this.itemPool.release(oldItem);
            }
        }

        // An empty menu resets the selection to zero and leaves menuItems null, which the
        // appearance setters then treat as nothing to update.
        if (this.menu.size() == 0) {
            this.selectedItemId = 0;
            this.selectedPosition = 0;
            this.menuItems = null;
        } else {
            this.menuItems = new BottomNavigationItemView[this.menu.size()];
            this.shiftingMode = this.menu.size() > 3;

            for (int i = 0; i < this.menu.size(); ++i) {
                // presenter.updateSuspended is set only for the setCheckable call and cleared
                // before the next entry.
                presenter.updateSuspended = true;
                MenuItem menuItem = this.menu.getItem(i);
                menuItem.setCheckable(true);
                presenter.updateSuspended = false;
                BottomNavigationItemView newItem = this.getNewItem();
                this.menuItems[i] = newItem;
                newItem.setIconTintList(this.iconTintList);
                newItem.setTextColor(this.itemTextColor);
                newItem.setItemBackground(this.itemBackgroundRes);
                newItem.setShiftingMode(this.shiftingMode);
                BottomNavigationItemView itemView = newItem;
                itemView.initialize((MenuItemImpl) this.menu.getItem(i), 0);
                itemView.setItemPosition(i);
                itemView.setOnClickListener(this.itemClickListener);
                this.addView(newItem);
            }

            // Clamps the selection when the menu shrank, e.g. a selectedPosition of 4 with a
            // 3-entry menu becomes 2, which is then checked.
            this.selectedPosition = Math.min(this.menu.size() - 1, this.selectedPosition);
            this.menu.getItem(this.selectedPosition).setChecked(true);
        }
    }

    public final ColorStateList getIconTintList() {
        return this.iconTintList;
    }

    public final int getItemBackgroundRes() {
        return this.itemBackgroundRes;
    }

    public final ColorStateList getItemTextColor() {
        return this.itemTextColor;
    }

    public final int getSelectedItemId() {
        return this.selectedItemId;
    }

    public final int getWindowAnimations() {
        return 0;
    }

    @Override
    public final void initialize(MenuBuilder menu) {
        this.menu = menu;
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = this.getChildCount();
        int width = right - left;
        int height = bottom - top;
        int offset = 0;

        for (int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            // Children with visibility 8 get no space and do not advance the offset.
            if (child.getVisibility() != 8) {
                // When the layout direction is 1, each child is placed leftward from the right
                // edge, mirroring the left-to-right case; offset counts the width used so far
                // either way.
                if (ViewUtils2.getLayoutDirection(BottomNavigationMenuView.this) == 1) {
                    int end = width - offset;
                    child.layout(end - child.getMeasuredWidth(), 0, end, height);
                } else {
                    child.layout(offset, 0, offset + child.getMeasuredWidth(), height);
                }

                offset += child.getMeasuredWidth();
            }
        }

    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = this.getChildCount();
        int heightSpec = MeasureSpec.makeMeasureSpec(this.itemHeight, 1073741824);
        int width;
        int extra;
        // Shifting mode: the selected child gets up to activeItemMaxWidth after keeping
        // minItemWidth for each other child, and the rest is split evenly up to maxItemWidth. For
        // example with 1001 px, 4 children, minItemWidth 80, activeItemMaxWidth 400 and
        // maxItemWidth 200: active is min(761, 400) = 400, 601 px remain, others get min(200, 200)
        // = 200, and the 1 px remainder goes to child 0.
        if (this.shiftingMode) {
            int inactiveCount = childCount - 1;
            int activeWidth = Math.min(availableWidth - this.minItemWidth * inactiveCount, this.activeItemMaxWidth);
            availableWidth -= activeWidth;
            width = Math.min(availableWidth / inactiveCount, this.maxItemWidth);
            int remainder = availableWidth - inactiveCount * width;

            for (int i = 0; i < childCount; ++i) {
                this.childWidths[i] = i == this.selectedPosition ? activeWidth : width;
                // Leftover pixels go one each to the first children in order, whichever child is
                // selected.
                if (remainder > 0) {
                    ++this.childWidths[i];
                    --remainder;
                }
            }
        } else {
            // Equal widths capped at activeItemMaxWidth, dividing by 1 when there are no children.
            // For example 1000 px over 3 children with a cap of 400 gives 333 each, and the 1 px
            // left goes to the first child.
            extra = childCount == 0 ? 1 : childCount;
            width = Math.min(availableWidth / extra, this.activeItemMaxWidth);
            extra = availableWidth - width * childCount;

            for (int i = 0; i < childCount; ++i) {
                this.childWidths[i] = width;
                if (extra > 0) {
                    ++this.childWidths[i];
                    --extra;
                }
            }
        }

        width = 0;

        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() != 8) {
                child.measure(MeasureSpec.makeMeasureSpec(this.childWidths[i], 1073741824), heightSpec);
                child.getLayoutParams().width = child.getMeasuredWidth();
                width += child.getMeasuredWidth();
            }
        }

        // The bar's own width is the sum of the visible children's widths, and its height is
        // always itemHeight.
        this.setMeasuredDimension(resolveSizeAndState(width, MeasureSpec.makeMeasureSpec(width, 1073741824), 0), resolveSizeAndState(this.itemHeight, heightSpec, 0));
    }

    /**
     * Each of the three appearance setters stores the value for later buildMenuItems calls and
     * pushes it to any current item views.
     */
    public final void setIconTintList(ColorStateList iconTintList) {
        this.iconTintList = iconTintList;
        BottomNavigationItemView[] items = this.menuItems;
        if (items == null) {
            return;
        }
        int count = items.length;

        for (int i = 0; i < count; ++i) {
            BottomNavigationItemView item = items[i];
            item.setIconTintList(iconTintList);
        }

    }

    public final void setItemBackgroundRes(int itemBackgroundRes) {
        this.itemBackgroundRes = itemBackgroundRes;
        BottomNavigationItemView[] items = this.menuItems;
        if (items == null) {
            return;
        }
        int count = items.length;

        for (int i = 0; i < count; ++i) {
            BottomNavigationItemView item = items[i];
            item.setItemBackground(itemBackgroundRes);
        }

    }

    public final void setItemTextColor(ColorStateList itemTextColor) {
        this.itemTextColor = itemTextColor;
        BottomNavigationItemView[] items = this.menuItems;
        if (items == null) {
            return;
        }
        int count = items.length;

        for (int i = 0; i < count; ++i) {
            BottomNavigationItemView item = items[i];
            item.setTextColor(itemTextColor);
        }

    }

    public final void setPresenter(MenuPresenter presenter) {
        this.presenter = presenter;
    }
}
