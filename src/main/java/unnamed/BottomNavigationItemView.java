/*
 * A bottom-navigation menu item view that inflates an icon and two labels, one small and one
 * large. It switches which label is visible, how each is scaled and where the icon sits according
 * to the checked state and the shifting mode. initialize copies a MenuItemImpl's state in through
 * the setters, and setChecked reads shiftingMode, so setShiftingMode should be called before
 * initialize for the layout to match. Changing the tint list re-runs setIcon from the stored item
 * data.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.view.menu.MenuView;
import android.support.v7.widget.TooltipCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class BottomNavigationItemView extends FrameLayout implements MenuView.ItemView {
    /**
     * Merged into the drawable state while the item is checkable and checked;
     * onCreateDrawableState requests the one extra slot that holds it.
     */
    private static final int[] checkedState = new int[]{16842912};
    private final int baseTopMargin;
    private MenuItemImpl itemData;
    private ColorStateList iconTintList;
    private boolean shiftingMode;
    private int itemPosition;
    private final int topMarginDelta;
    private final float smallLabelScale;
    private final float largeLabelScale;
    private ImageView iconView;
    private final TextView smallLabel;
    private final TextView largeLabel;

    public BottomNavigationItemView(Context context) {
        this(context, null);
    }

    private BottomNavigationItemView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    private BottomNavigationItemView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        // -1 marks a view that has not yet been given a position through setItemPosition.
        itemPosition = -1;
        Resources res = getResources();
        int inactiveLabelSize = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_text_size);
        int activeLabelSize = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_text_size);
        this.baseTopMargin = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_margin);
        // Derived from the two label sizes. Example: inactive 12px and active 14px give
        // topMarginDelta -2, smallLabelScale 14/12 ≈ 1.167 and largeLabelScale 12/14 ≈ 0.857, so
        // each label can be scaled to the other's size.
        this.topMarginDelta = inactiveLabelSize - activeLabelSize;
        this.smallLabelScale = 1.0F * (float) activeLabelSize / (float) inactiveLabelSize;
        this.largeLabelScale = 1.0F * (float) inactiveLabelSize / (float) activeLabelSize;
        LayoutInflater.from(context).inflate(R.layout.design_bottom_navigation_item, this, true);
        this.setBackgroundResource(R.drawable.design_bottom_navigation_item_background);
        this.iconView = this.findViewById(R.id.icon);
        this.smallLabel = this.findViewById(R.id.smallLabel);
        this.largeLabel = this.findViewById(R.id.largeLabel);
    }

    @Override
    public final MenuItemImpl getItemData() {
        return itemData;
    }

    public final int getItemPosition() {
        return itemPosition;
    }

    @Override
    public final void initialize(MenuItemImpl itemData, int menuType) {
        this.itemData = itemData;
        this.setCheckable(itemData.isCheckable());
        this.setChecked(itemData.isChecked());
        this.setEnabled(itemData.isEnabled());
        this.setIcon(itemData.getIcon());
        this.setTitle(itemData.getTitle());
        this.setId(itemData.getItemId());
        this.setContentDescription(itemData.getContentDescription());
        TooltipCompat.setTooltipText(this, itemData.getTooltipText());
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        // Asks for one slot more than requested so that mergeDrawableStates has room for the
        // checked state.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (itemData != null && itemData.isCheckable() && itemData.isChecked()) {
            mergeDrawableStates(drawableState, checkedState);
        }

        return drawableState;
    }

    @Override
    public final boolean prefersCondensedTitle() {
        return false;
    }

    public final void setCheckable(boolean checkable) {
        this.refreshDrawableState();
    }

    public final void setChecked(boolean checked) {
        // Pivots at the horizontal centre and the text baseline keep scaled labels anchored on
        // their baseline; before the first layout the width is 0, so the pivot X is 0 too.
        this.largeLabel.setPivotX(this.largeLabel.getWidth() / 2);
        this.largeLabel.setPivotY(this.largeLabel.getBaseline());
        this.smallLabel.setPivotX(this.smallLabel.getWidth() / 2);
        this.smallLabel.setPivotY(this.smallLabel.getBaseline());
        LayoutParams params;
        // Shifting mode hides the small label in both states and scales only the large label, to
        // 1.0 when checked and 0.5 when not.
        if (shiftingMode) {
            if (checked) {
                params = (FrameLayout.LayoutParams) iconView.getLayoutParams();
                params.gravity = 49;
                params.topMargin = baseTopMargin;
                iconView.setLayoutParams(params);
                this.largeLabel.setVisibility(VISIBLE);
                largeLabel.setScaleX(1.0F);
                largeLabel.setScaleY(1.0F);
            } else {
                params = (FrameLayout.LayoutParams) iconView.getLayoutParams();
                // Unchecked shifting items use a different gravity value from every other branch,
                // while the large label is hidden and halved.
                params.gravity = 17;
                params.topMargin = baseTopMargin;
                iconView.setLayoutParams(params);
                largeLabel.setVisibility(INVISIBLE);
                largeLabel.setScaleX(0.5F);
                largeLabel.setScaleY(0.5F);
            }

            smallLabel.setVisibility(INVISIBLE);
        } else if (checked) {
            params = (FrameLayout.LayoutParams) iconView.getLayoutParams();
            params.gravity = 49;
            // When checked and not shifting, the icon's top margin adds topMarginDelta, for
            // example 8 + (12 - 14) = 6px with the sizes above, and the small label is scaled up
            // by smallLabelScale to match the visible large label's size.
            params.topMargin = baseTopMargin + topMarginDelta;
            iconView.setLayoutParams(params);
            largeLabel.setVisibility(VISIBLE);
            smallLabel.setVisibility(INVISIBLE);
            largeLabel.setScaleX(1.0F);
            largeLabel.setScaleY(1.0F);
            smallLabel.setScaleX(smallLabelScale);
            smallLabel.setScaleY(smallLabelScale);
        } else {
            params = (FrameLayout.LayoutParams) iconView.getLayoutParams();
            params.gravity = 49;
            params.topMargin = baseTopMargin;
            iconView.setLayoutParams(params);
            largeLabel.setVisibility(INVISIBLE);
            smallLabel.setVisibility(VISIBLE);
            // When unchecked and not shifting, the large label is hidden and scaled down by
            // largeLabelScale so it matches the small label's size.
            largeLabel.setScaleX(largeLabelScale);
            largeLabel.setScaleY(largeLabelScale);
            smallLabel.setScaleX(1.0F);
            smallLabel.setScaleY(1.0F);
        }

        // Refreshed after the layout changes so that onCreateDrawableState re-evaluates the
        // checked state, which it reads from itemData rather than from the argument.
        this.refreshDrawableState();
    }

    @Override
    public final void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        smallLabel.setEnabled(enabled);
        largeLabel.setEnabled(enabled);
        iconView.setEnabled(enabled);
        if (enabled) {
            ViewUtils2.setRippleBackground(this, RippleColors.getRippleColor(this.getContext()));
        } else {
            ViewUtils2.setRippleBackground(this, null);
        }
    }

    public final void setIcon(Drawable drawable) {
        Drawable tintedDrawable = drawable;
        if (drawable != null) {
            // When a constant state exists, a new Drawable is created from it, so the tint is
            // applied to that instance rather than to the caller's drawable.
            Drawable.ConstantState constantState = drawable.getConstantState();
            if (constantState != null) {
                drawable = constantState.newDrawable();
            }

            tintedDrawable = DrawableUtils.wrap(drawable).mutate();
            DrawableUtils.setTintList(tintedDrawable, iconTintList);
        }

        iconView.setImageDrawable(tintedDrawable);
    }

    public final void setIconTintList(ColorStateList tintList) {
        iconTintList = tintList;
        // Before initialize there is no item, so the new tint takes effect on the next setIcon
        // call.
        if (itemData != null) {
            setIcon(itemData.getIcon());
        }

    }

    public final void setItemBackground(int background) {
        Drawable d;
        // A value of 0 clears the background instead of resolving a resource.
        if (background == 0) {
            d = null;
        } else {
            d = ColorResolver.getDrawable(getContext(), background);
        }

        ViewUtils2.setBackgroundCompat(this, d);
    }

    public final void setItemPosition(int position) {
        itemPosition = position;
    }

    public final void setShiftingMode(boolean value) {
        shiftingMode = value;
    }

    public final void setTextColor(ColorStateList color) {
        smallLabel.setTextColor(color);
        largeLabel.setTextColor(color);
    }

    public final void setTitle(CharSequence title) {
        smallLabel.setText(title);
        largeLabel.setText(title);
    }
}
