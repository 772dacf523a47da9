/*
 * Compound row with a title above a subtitle, inflated into this vertical LinearLayout. The title,
 * subtitle and title color come from the SettingsView styleable attributes in XML. The chosen
 * title color is kept so setEnabled can switch back to it after showing the disabled color. Title
 * and subtitle can also be set later from code, by resource id or by text.
 */
package ru.yandex.radio.ui.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.support.v4.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.yandex.wear.R;


public class SettingsView extends LinearLayout {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.subtitle)
    TextView mSubtitle;

    /**
     * Stays black when the XML gives no title color attribute.
     */
    private int titleColor = Color.BLACK;

    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131624138, this);
        setOrientation(LinearLayout.VERTICAL);
        ButterKnife.bind(this);

        final TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.SettingsView, 0, 0);
        // Only attributes present in the XML are visited. getIndex gives each one's styleable
        // position, and positions 0, 1 and 2 set the subtitle, the title color and the title.
        if (array != null) {
            final int len = array.getIndexCount();
            for (int i = 0; i < len; i++) {
                final int index = array.getIndex(i);
                switch (index) {
                    case 0:
                        setSubtitle(array.getText(index));
                        break;
                    case 1:
                        titleColor = array.getColor(index, ContextCompat.getColor(context, R.color.black));
                        mTitle.setTextColor(titleColor);
                        break;
                    case 2:
                        setTitle(array.getText(index));
                        break;
                }
            }
            // The TypedArray is recycled once read, as the platform requires.
            array.recycle();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Both text colors are set on every call, so disabling and then enabling again restores
        // the colors the row started with.
        super.setEnabled(enabled);
        // titleColor already holds a color value, not a resource id
        mTitle.setTextColor(enabled ? titleColor
                : ContextCompat.getColor(getContext(), 2131099685));
        mSubtitle.setTextColor(ContextCompat.getColor(getContext(),
                enabled ? 2131099686 : 2131099683));
    }

    public void setSubtitle(int resId) {
        mSubtitle.setText(resId);
    }

    public void setSubtitle(CharSequence subtitle) {
        mSubtitle.setText(subtitle);
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

}
