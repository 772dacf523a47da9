/*
 * Builds a titled radio group for one Restriction, with one radio button per possible value, and
 * reports the string of the chosen value to a listener. Each button's id is its index in the group
 * and its tag is its value, so checking index i selects the i-th possible value, and a checked id
 * maps back to its tag. Instances come only from create, which adds the buttons and preselects the
 * given value before setting the listener, so the preselection is not reported.
 */
package ru.yandex.radio.ui.view;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.yandex.radio.sdk.model.NameValuePair;
import ru.yandex.radio.sdk.model.Restriction;

import unnamed.App;
import unnamed.ListUtils;
import unnamed.ViewSetup;

/**
 * Выбор из небольшого количества значений по принципу single choice группы
 */

public class EnumValueSelectorView extends FrameLayout {

    @BindView(2131427524) RadioGroup mRadioGroup;
    @BindView(2131427557) TextView mGroupTitle;

    private RadioGroup.LayoutParams itemLayoutParams;
    /**
     * Starts as NO_OP so that checks made before a listener is set do nothing.
     */
    private ValueListener valueListener = ValueListener.NO_OP;

    private EnumValueSelectorView(final Context context) {
        super(context);

        // The layout is inflated into this view before binding because the bound views live in it.
        inflate(getContext(), 2131624139, this);
        ButterKnife.bind(this);

        itemLayoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mRadioGroup.setOnCheckedChangeListener(this::onItemChecked);
    }

    public static EnumValueSelectorView create(final Context context,
            final Restriction restriction, final String selectedValue,
            final ValueListener onValueChangedListener) {
        EnumValueSelectorView view = new EnumValueSelectorView(context);

        view.setTitle(restriction.getName());
        for (NameValuePair<String> val : restriction.getPossibleValues()) {
            String name = val.name;
            //noinspection unchecked
            String value = val.value;
            RadioButton item = (RadioButton) LayoutInflater.from(view.getContext()).inflate(
                    2131624135, view, false);
            item.setText(name);
            // Ids 0, 1, 2… follow the loop order; setSelectedItem and onItemChecked both rely on
            // this.
            item.setId(view.mRadioGroup.getChildCount());
            item.setTag(value);
            // Older API levels get three times the left padding.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                item.setPadding(view.getResources().getDimensionPixelSize(2131165390) * 3, 0, 0, 0);
            } else {
                item.setPadding(view.getResources().getDimensionPixelSize(2131165390), 0, 0, 0);
            }
            view.mRadioGroup.addView(item, view.itemLayoutParams);
        }
        // The position of selectedValue among the values. If the value is absent, indexOf gives
        // -1, and check(-1) clears the selection.
        view.setSelectedItem(ListUtils.map(o -> o.value, restriction.getPossibleValues())
                .indexOf(selectedValue));
        view.setOnValueChangedListener(onValueChangedListener);
        ViewSetup.apply(view);
        return view;
    }

    private void onItemChecked(final RadioGroup radioGroup, final int checkedId) {
        // -1 means the selection was cleared, so no value is reported.
        if (checkedId == -1) {
            return;
        }
        // findViewById finds the button by its index id; the tag set in create holds the value
        // string.
        valueListener.onValueChanged((String) findViewById(checkedId).getTag());
    }

    private void setOnValueChangedListener(final ValueListener onValueChangedListener) {
        valueListener = onValueChangedListener;
    }

    private void setSelectedItem(int position) {
        mRadioGroup.check(position);
    }

    private void setTitle(CharSequence title) {
        mGroupTitle.setText(title);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        App.getInstance().getComponent();
    }

    public interface ValueListener {
        /**
         * Default listener that ignores the value.
         */
        ValueListener NO_OP = v -> { };

        void onValueChanged(String newValue);
    }
}
