/*
 * Lets the user pick a countdown length on a circular picker and start or cancel a countdown owned
 * by TimerService. The picked value lives in delayTimeMs: the picker's tick callback fills it, the
 * saved-instance bundle carries it across recreation, and DurationPreference stores it only when a
 * countdown is started. Phase events from the bound CountdownTimer set the button label and
 * activated state. Remaining-time updates from the service move the picker, except while the user
 * is dragging it. A button click takes one CountdownTimer from timerObservable, then its current
 * phase, and either cancels or starts it.
 */
package ru.yandex.radio.ui.settings.timer;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import ru.yandex.radio.app.timer.TimerService;
import ru.yandex.radio.ui.view.picker.CircledTimerPicker;

import unnamed.ActivityTransitions;
import unnamed.Countdown;
import unnamed.CountdownTimer;
import unnamed.DurationPreference;
import unnamed.Ticker;
import unnamed.ThemedActivity;

public class TimerActivity extends ThemedActivity {

    /**
     * Used when DurationPreference holds no duration: 30 minutes, which is 1,800,000 ms.
     */
    private static final long DEFAULT_DELAY = TimeUnit.MINUTES.toMillis(30);

    /**
     * Formats a millisecond duration as a clock reading; for example, 5,400,000 ms (90 minutes)
     * prints as 1 : 30 : 00.
     */
    private final DateFormat timeFormat = new SimpleDateFormat("H : mm : ss", Locale.ENGLISH);

    @BindView(2131427848) Toolbar mToolbar;
    @BindView(2131427841) TextView mTimer;
    @BindView(2131427842) CircledTimerPicker mTimerPicker;
    @BindView(2131427760) Button mStartTimer;

    private DurationPreference delayStorage;
    /**
     * True only while the last phase seen by onTimerStateChanged was STARTED; the picker's stop
     * callback reads it.
     */
    private boolean timerStarted;
    private long delayTimeMs;
    private Observable<CountdownTimer> timerObservable;
    /**
     * Set between the picker's reset and stop callbacks; while it is true, isPickerIdle drops
     * service updates so they don't fight the user's drag.
     */
    private boolean pickerTouched;

    {
        // With UTC the Date is read as a pure duration; in any other zone the zone offset would be
        // added to the hours shown.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        timerStarted = false;
    }

    /**
     * Returns the stored duration, or DEFAULT_DELAY when the preference returns null.
     */
    private long getSavedDelay() {
        Long delay = delayStorage.getDuration();
        return delay != null ? delay : DEFAULT_DELAY;
    }

    private Boolean isPickerIdle(Long timeMs) {
        return !pickerTouched;
    }

    /**
     * Only STARTED counts as running; every other phase shows the second label and clears the
     * activated state. On FINISHED the picker goes back to the saved duration, so the next run
     * starts from the last started value.
     */
    private void onTimerStateChanged(CountdownTimer.Phase state) {
        timerStarted = CountdownTimer.Phase.STARTED == state;

        if (timerStarted) {
            mStartTimer.setText(2131952173);
        } else {
            mStartTimer.setText(2131952172);
        }

        mStartTimer.setActivated(timerStarted);

        if (CountdownTimer.Phase.FINISHED == state) {
            mTimerPicker.setTimerMillis(getSavedDelay());
        }
    }

    private void toggleTimer(final CountdownTimer timer) {
        // first() reads just the current phase, so each click toggles once instead of reacting to
        // every later phase change.
        timer.phases().first()
                .compose(bindToLifecycle())
                .subscribe(state -> applyToggle(timer, state));
    }

    private void applyToggle(final CountdownTimer timer, final CountdownTimer.Phase state) {
        if (CountdownTimer.Phase.STARTED == state) {
            timer.cancel();
        } else {
            // The duration is saved only on start, so getSavedDelay returns the last started
            // value, not the last dragged one.
            delayStorage.setDuration(delayTimeMs);
            timer.start(delayTimeMs);
        }
    }

    /**
     * Called from the picker's stop callback only while a countdown runs, to start it with the
     * newly picked delayTimeMs. Unlike applyToggle, it does not save the value.
     */
    private void applyDelay(final CountdownTimer timer) {
        timer.start(delayTimeMs);
    }

    public static void launch(Context context) {
        ActivityTransitions.startActivityCompat(context, new Intent(context, TimerActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131623988);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        delayStorage = new DurationPreference(this);
        // After recreation the bundle value wins, or 0 if the key is absent. A fresh launch uses
        // the stored or default duration.
        if (savedInstanceState != null) {
            delayTimeMs = savedInstanceState.getLong("delay_time_ms", 0);
        } else {
            delayTimeMs = getSavedDelay();
        }

        // Starting the service, not only binding to it, keeps it running under Android's
        // started-service rules after this activity unbinds.
        startService(TimerService.createIntent(this));

        timerObservable = TimerService.bindTimer(this);

        mTimerPicker.setTimerPickerListener(new Ticker() {
            @Override
            public void reset() {
                pickerTouched = true;
            }

            @Override
            public void tick(long timeMs) {
                // Each tick copies the picker value and redraws the label; for example, 900,000 ms
                // shows 0 : 15 : 00.
                delayTimeMs = timeMs;
                mTimer.setText(timeFormat.format(new Date(delayTimeMs)));
            }

            @Override
            public void stop() {
                pickerTouched = false;

                long h = TimeUnit.MILLISECONDS.toHours(delayTimeMs);
                long m = TimeUnit.MILLISECONDS.toMinutes(delayTimeMs) - TimeUnit.HOURS.toMinutes(h);
                Object[] logParams = {h, m};
                // Only a running countdown is restarted with the new value; when idle, the value
                // waits for the start button.
                if (timerStarted) {
                    timerObservable.first()
                            .subscribe(TimerActivity.this::applyDelay);
                }
            }
        });

        // Phases are moved to the main thread because onTimerStateChanged changes views.
        timerObservable.flatMap(CountdownTimer::phases)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::onTimerStateChanged);

        // startWith gives the picker delayTimeMs before any service update arrives. After that,
        // each remaining-time value moves the picker unless the user is dragging it.
        TimerService.observeTimer(this)
                .map(TimerActivity::getDelayFromState)
                .startWith(delayTimeMs)
                .filter(this::isPickerIdle)
                .compose(bindToLifecycle())
                .subscribe(mTimerPicker::setTimerMillis);
    }

    private static Long getDelayFromState(Countdown countdown) {
        return countdown.remainingMillis;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps a picked but unsaved delay across recreation; onCreate reads it back under the
        // same key.
        outState.putLong("delay_time_ms", delayTimeMs);
    }

    /**
     * Despite its name, this toggles: it starts the countdown when it is not in STARTED and
     * cancels it when it is.
     */
    @OnClick(2131427760)
    void startTimer() {
        timerObservable.first()
                .subscribe(this::toggleTimer);
    }
}
