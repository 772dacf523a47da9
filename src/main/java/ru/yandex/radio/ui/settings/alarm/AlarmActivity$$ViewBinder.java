/*
 * Fills AlarmActivity's view fields by resource id when ButterKnife binds the activity, and sets
 * them back to null in unbind. Each lookup first calls findRequiredView, which fails with the
 * given description if the view is absent, then castView to the field's type. Two of the views,
 * the station row and the station select view, forward their clicks to selectStation through
 * DebouncingOnClickListener, which ignores repeated clicks that arrive in quick succession.
 */
package ru.yandex.radio.ui.settings.alarm;

import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ru.yandex.radio.ui.station.StationRowView;
import ru.yandex.radio.ui.view.alarm.AlarmSwitchButton;

public class AlarmActivity$$ViewBinder<T extends AlarmActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, 2131755109, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, 2131755109, "field 'mToolbar'");
        view = (View) finder.findRequiredView(source, 2131755118, "field 'mDaysLayout'");
        target.mDaysLayout = (PercentRelativeLayout) finder.castView(view, 2131755118, "field 'mDaysLayout'");
        view = (View) finder.findRequiredView(source, 2131755117, "field 'mAlarmTime'");
        target.mAlarmTime = (TextView) finder.castView(view, 2131755117, "field 'mAlarmTime'");
        view = (View) finder.findRequiredView(source, 2131755120, "field 'mAlarmSwitchButton'");
        target.mAlarmSwitchButton = (AlarmSwitchButton) finder.castView(view, 2131755120, "field 'mAlarmSwitchButton'");
        // The description names both the field and the method, because this single view feeds the
        // mStationView field and also triggers selectStation.
        view = (View) finder.findRequiredView(source, 2131755116, "field 'mStationView' and method 'selectStation'");
        target.mStationView = (StationRowView) finder.castView(view, 2131755116, "field 'mStationView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.selectStation(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, 2131755119, "field 'mStationSelectView' and method 'selectStation'");
        // There is no castView call here because the field is typed as a plain View.
        target.mStationSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.selectStation(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing every field lets the activity drop its references to the views; the order of
        // these assignments does not matter.
        target.mToolbar = null;
        target.mDaysLayout = null;
        target.mAlarmTime = null;
        target.mAlarmSwitchButton = null;
        target.mStationView = null;
        target.mStationSelectView = null;
    }
}
