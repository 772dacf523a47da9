/*
 * Clickable settings row with a title, an optional subtitle and a Switch. Title and subtitle come
 * from the same SettingsView styleable used by SettingsView. Tapping anywhere on the row flips the
 * switch. Each change of the checked state, whether from a tap, setChecked or a state restore,
 * goes to the single CheckedChangeListener. The row saves and restores the checked state itself
 * inside a Bundle, and drops the switch's own saved state.
 */
package ru.yandex.radio.ui.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import ru.yandex.wear.R;

import unnamed.ViewUtils;

public class SwitchSettingsView extends FrameLayout {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.subtitle)
    TextView mSubtitle;
    @BindView(R.id.switcher)
    Switch mSwitcher;

    /**
     * Both colors are resolved from the theme once. setEnabled swaps the title between them.
     */
    private int primaryTextColor, secondaryTextColor;

    public SwitchSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(2131624141, this, true);
        ButterKnife.bind(this);

        primaryTextColor = ViewUtils.resolveColorAttr(context, android.R.attr.textColorPrimary);
        secondaryTextColor = ViewUtils.resolveColorAttr(context, android.R.attr.textColorSecondary);

        final TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.SettingsView, 0, 0);
        // Each stays null when its attribute is absent, and is then passed on unchanged to
        // setTitle or setSubtitle.
        CharSequence title = null;
        CharSequence subtitle = null;

        if (array != null) {
            final int len = array.getIndexCount();
            for (int i = 0; i < len; i++) {
                final int index = array.getIndex(i);
                // Styleable positions 2 and 0 supply the title and subtitle; position 1 is ignored
                // here.
                switch (index) {
                    case 2:
                        title = array.getText(index);
                        break;
                    case 0:
                        subtitle = array.getText(index);
                        break;
                }
            }
            array.recycle();
        }

        setTitle(title);
        setSubtitle(subtitle);

        // A click on the row toggles the switch, so the whole row acts as the control.
        setOnClickListener(this::toggle);
        setBackgroundResource(ViewUtils.resolveAttrResourceId(getContext(), R.attr.selectableItemBackground));
    }

    private void toggle(final View view) {
        setChecked(!mSwitcher.isChecked());
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Do not restore hierarchy child state
        container.remove(R.id.switcher);
        super.dispatchRestoreInstanceState(container);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state was produced by onSaveInstanceState below; any other
        // Parcelable throws ClassCastException.
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("extra.state.all"));
        mSwitcher.setChecked(bundle.getBoolean("extra.state.checked"));
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Example: a checked row saves the parent's state under "extra.state.all" and true under
        // "extra.state.checked".
        Bundle bundle = new Bundle(2);
        bundle.putParcelable("extra.state.all", superState);
        bundle.putBoolean("extra.state.checked", mSwitcher.isChecked());
        return bundle;
    }

    @OnCheckedChanged(R.id.switcher)
    void onSwitchCheckedChanged(final boolean checked) {
        // The listener is null until setOnCheckedListener is called, so any change before then is
        // dropped.
        if (checkedListener != null) {
            checkedListener.onCheckedChanged(checked);
        }
    }

    public void setChecked(final boolean checked) {
        // This goes through the switch, so the bound change listener fires and reaches
        // checkedListener whenever the value actually changes.
        mSwitcher.setChecked(checked);
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        mSwitcher.setEnabled(enabled);
        // Only the title color changes; the subtitle keeps its color.
        mTitle.setTextColor(enabled ? primaryTextColor : secondaryTextColor);
    }

    private CheckedChangeListener checkedListener;

    public void setOnCheckedListener(final CheckedChangeListener listener) {
        checkedListener = listener;
    }

    public void setSubtitle(int resId) {
        ViewUtils.setResTextOrHide(mSubtitle, resId);
    }

    public void setSubtitle(CharSequence subtitle) {
        ViewUtils.setNonEmptyText(mSubtitle, subtitle);
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public interface CheckedChangeListener {
        void onCheckedChanged(boolean state);
    }

}
