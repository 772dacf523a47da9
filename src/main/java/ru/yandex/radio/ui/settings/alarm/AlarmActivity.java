/*
 * Shows and edits one alarm. onCreate picks a theme from the class annotation, inflates seven
 * weekday toggles and subscribes to the alarm stream from mPresenter.do__3(). From then on, the
 * switch, station row and time text follow each value the stream emits. User input travels the
 * other way: clicks, the time picker and the station picker write new values into fields of
 * mPresenter.if__2. Time is kept as minutes since midnight and weekdays as a bit mask.
 * mDialogShown records whether the time picker is open so it can be shown again after the activity
 * is recreated.
 */
package ru.yandex.radio.ui.settings.alarm;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import ru.yandex.radio.sdk.model.station.StationDescriptor;
import ru.yandex.radio.sdk.model.station.StationId;
import ru.yandex.radio.ui.station.StationRowView;
import ru.yandex.radio.ui.station.StationTypesActivity;
import ru.yandex.radio.ui.view.alarm.AlarmSwitchButton;

import unnamed.ahd;
import unnamed.aho;
import unnamed.ahq;
import unnamed.ahw;
import unnamed.aug;
import unnamed.aut;
import unnamed.ayn;
import unnamed.ayt;
import unnamed.ayu;
import unnamed.ayw;
import unnamed.ayz;
import unnamed.aza;
import unnamed.azb;
import unnamed.bbv;
import unnamed.xp;
import unnamed.ya;

@aut(
        do__2 = 2131492919,
        if__2 = 2131492918
)
public class AlarmActivity extends ya {

    @Bind(2131755109)
    Toolbar mToolbar;

    @Bind(2131755118)
    PercentRelativeLayout mDaysLayout;

    @Bind(2131755117)
    TextView mAlarmTime;

    @Bind(2131755120)
    AlarmSwitchButton mAlarmSwitchButton;

    @Bind(2131755116)
    StationRowView mStationView;

    @Bind(2131755119)
    View mStationSelectView;

    private boolean mDialogShown;

    private ahw mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Устанавливаем зависимую от темы тему
        ayn theme = ahd.for_(this);
        // Theme ids come from the @aut annotation: if__2 is used for the LIGHT theme and do__2 for
        // any other. setTheme runs before super.onCreate so the theme applies to every view
        // created afterwards.
        aut annotation = getClass().getAnnotation(aut.class);
        if (theme == ayn.LIGHT) {
            setTheme(annotation.if__2());
        } else {
            setTheme(annotation.do__2());
        }

        super.onCreate(savedInstanceState);

        setContentView(2130968602);

        // The enter transition waits until the first alarm value is drawn in the subscription
        // below, which starts it. If the stream never emits, the transition never starts.
        supportPostponeEnterTransition();

        // Binding must follow setContentView so the views exist, and must precede
        // setSupportActionBar, which needs mToolbar.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // Created before the loop because each weekday button reads its initial state from
        // mPresenter.do__2(i).
        mPresenter = new ahw(this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View prevView = null;
        for (int i = 0; i < 7; i++) {
            // Добавляем кнопки дней недели
            View child = inflater.inflate(2130968692, null);
            // Ids 1 to 7 let RIGHT_OF chain each button to the one before it, and let do__6
            // recover the weekday index as id minus 1.
            child.setId(i + 1);

            PercentRelativeLayout.a params = new PercentRelativeLayout.a(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            if (prevView != null) {
                params.addRule(RelativeLayout.RIGHT_OF, prevView.getId());
            }

            // Each of the seven buttons takes one seventh of the row's width.
            params.do__2().do__2 = 1f / 7f;
            child.setLayoutParams(params);

            Button button = (Button) child.findViewById(2131755345);
            button.setActivated(mPresenter.do__2(i));
            button.setOnClickListener(ayt.do__2(this, child));

            Calendar calendar = Calendar.getInstance();
            // For i = 0 this sets DAY_OF_WEEK to 2, Calendar.MONDAY; the first letter of its short
            // name, upper-cased, becomes the button label.
            calendar.set(Calendar.DAY_OF_WEEK, (i + 2) % 7);
            button.setText(calendar
                    .getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())
                    .substring(0, 1)
                    .toUpperCase());

            mDaysLayout.addView(child, params);
            prevView = child;
        }

        mPresenter.do__3().do__21(bbv.do__2())
                .do__6(do__3())
                .if__10(alarm -> {
                    // The switch's activated state comes from int_ and whether it can be tapped
                    // comes from new_.
                    mAlarmSwitchButton.setActivated(alarm.int_);
                    mAlarmSwitchButton.setEnabled(alarm.new_);

                    // The select prompt and the station row get opposite conditions. The test
                    // compares for_ with StationDescriptor.NONE by identity, not by equals.
                    aug.do__3(alarm.for_ == StationDescriptor.NONE, mStationSelectView);
                    aug.do__3(alarm.for_ != StationDescriptor.NONE, mStationView);

                    if (alarm.for_ != StationDescriptor.NONE) {
                        mStationView.setRadioStation(alarm.for_);
                    }

                    Calendar calendar = new GregorianCalendar(TimeZone.getDefault());
                    // alarm.do__2 counts minutes since midnight: 450 gives hour 450 / 60 = 7 and
                    // minute 450 % 60 = 30, shown as 07:30 or 07:30 AM.
                    calendar.set(Calendar.HOUR_OF_DAY,
                            (int) (alarm.do__2 / TimeUnit.HOURS.toMinutes(1)));
                    calendar.set(Calendar.MINUTE,
                            (int) (alarm.do__2 % TimeUnit.HOURS.toMinutes(1)));

                    // The 24-hour and 12-hour formats each use their own text size dimension.
                    if (DateFormat.is24HourFormat(this)) {
                        mAlarmTime.setText(DateFormat.format("HH:mm", calendar));
                        mAlarmTime.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(2131427512));
                    } else {
                        mAlarmTime.setText(DateFormat.format("hh:mm aa", calendar));
                        mAlarmTime.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(2131427511));
                    }

                    supportStartPostponedEnterTransition();
                });

        // Each switch click is paired with the current alarm and stores the negation of its int_,
        // the field that sets the switch's activated state, so a click flips the stored value.
        xp
                .if__2(mAlarmSwitchButton)
                .do__26(mPresenter.do__3(), ayu.do__4())
                .do__6(do__3())
                .if__10(alarm -> mPresenter.if__2.do__2.do__3(!alarm.int_));

        // Clicking the time text opens the picker preset to the current alarm time.
        xp
                .if__2(mAlarmTime)
                .do__26(mPresenter.do__3(), ayw.do__4())
                .do__6(do__3())
                .if__10(this::showTimePicker);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved here so onRestoreInstanceState can show the time picker again.
        outState.putBoolean("dialog_show", mDialogShown);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.getBoolean("dialog_show")) {
            // The dialog is rebuilt from the saved flag, using the alarm value obtained through
            // int_() on the alarm stream.
            mPresenter.do__3()
                    .int_()
                    .if__10(this::showTimePicker);
        }
    }

    private void showTimePicker(aho alarm) {
        // The hour and minute are split from the minutes-since-midnight value, and 24-hour mode
        // follows the system setting.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                ayz.do__2(this),
                (int) (alarm.do__2 / TimeUnit.HOURS.toMinutes(1)),
                (int) (alarm.do__2 % TimeUnit.HOURS.toMinutes(1)),
                DateFormat.is24HourFormat(this));
        timePickerDialog.setCustomTitle(null);
        timePickerDialog.setOnDismissListener(aza.do__2(this));
        timePickerDialog.setOnShowListener(azb.do__2(this));

        timePickerDialog.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes with the reverse activity transition; returning true marks the up navigation as
        // handled.
        supportFinishAfterTransition();
        return true;
    }

    @OnClick({2131755116, 2131755119})
    @SuppressWarnings("UnusedParameters")
    public void selectStation(View view) {
        StationTypesActivity.do__7(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply to request code 2755 is handled. The chosen descriptor arrives
        // serialized under "extra.station", and only its id string is stored.
        if (requestCode == 2755 && resultCode == RESULT_OK) {
            StationDescriptor station = (StationDescriptor) data.getSerializableExtra("extra.station");
            ahq alarmSettings = mPresenter.if__2;
            StationId stationId = station.getStationId();
            alarmSettings.new_.do__3(stationId.toString());
        }
    }

    public static void do__4(AlarmActivity alarmActivity, int hourOfDay, int minute) {
        // This is the inverse of the display split: 7:30 becomes 7 * 60 + 30 = 450, stored as a
        // long in for_.
        alarmActivity.mPresenter.if__2.for_.do__3((long) (hourOfDay * 60 + minute));
    }

    public static void do__5(AlarmActivity alarmActivity) {
        // Clears the flag that onSaveInstanceState stores, so a recreated activity does not show
        // the picker again.
        alarmActivity.mDialogShown = false;
    }

    public static void if__2(AlarmActivity alarmActivity) {
        // Sets the flag that onSaveInstanceState stores, so a recreated activity shows the picker
        // again.
        alarmActivity.mDialogShown = true;
    }

    public static void do__6(AlarmActivity alarmActivity, View view, View button) {
        // The button flips first, so isActivated below reads the new state.
        button.setActivated(!button.isActivated());
        ahw presenter = alarmActivity.mPresenter;
        int day = view.getId() - 1;
        boolean activated = button.isActivated();
        int days = presenter.if__2.do__2();
        // Each day of the week is one bit of the mask
        int dayMask = 1 << day;
        ahq alarmSettings = presenter.if__2;
        // Example: days 1 (bit 0) with day 2 activated gives 1 | 4 = 5; deactivating day 0 of 5
        // gives 5 & ~1 = 4. Setting a bit that is already set, or clearing one already clear,
        // leaves the mask unchanged.
        int newDays = activated ? days | dayMask : ~dayMask & days;
        alarmSettings.int_.do__3(newDays);
    }

    public static aho do__7(aho alarm) {
        // Returns the alarm unchanged.
        return alarm;
    }

    public static aho if__3(aho alarm) {
        // Returns the alarm unchanged.
        return alarm;
    }
}
