/*
 * A button whose label tracks its activated state: activating shows the alarm-enabled string and
 * deactivating shows the alarm-disabled string. Every constructor leaves it disabled and
 * deactivated, so it starts with the disabled label.
 */
package ru.yandex.radio.ui.view.alarm;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import ru.yandex.radio.R;

public class AlarmSwitchButton extends Button {
    public AlarmSwitchButton(final Context context) {
        this(context, null);
    }

    public AlarmSwitchButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain here, passing null attributes and a zero
     * default style.
     */
    public AlarmSwitchButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setEnabled(false);
        setActivated(false);
    }

    @TargetApi(value = 21)
    public AlarmSwitchButton(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Start the button disabled with the disabled label, as the three-argument constructor does.
        setEnabled(false);
        setActivated(false);
    }

    @Override
    public void setActivated(final boolean activated) {
        super.setActivated(activated);
        // The label is reset on every call, even when the activated value does not change.
        setText(activated ? R.string.alarm_enabled : R.string.alarm_disabled);
    }
}
