package ru.yandex.radio.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.yandex.radio.ui.view.picker.CircledTimerPicker;
import unnamed.Ticker;

/** The sleep timer's dial: dragging round it picks minutes, crossing the top adds an hour, two hours at most. */
@RunWith(RobolectricTestRunner.class)
public class TimerPickerTest {

    private final List<Long> ticks = new ArrayList<>();
    private final CircledTimerPicker picker = new CircledTimerPicker(Robolectric.setupActivity(Activity.class), null);

    {
        picker.setTimerPickerListener(new Ticker() {
            @Override public void reset() { }
            @Override public void stop() { }
            @Override public void tick(long millis) { ticks.add(millis); }
        });
        int spec = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        picker.measure(spec, spec);
        picker.layout(0, 0, 200, 200);
    }

    /** Touches the dial at the given angle, clockwise from the top, on its track (radius 95 round 100,100). */
    private void moveTo(double degrees) {
        float x = (float) (100 + 95 * Math.sin(Math.toRadians(degrees)));
        float y = (float) (100 - 95 * Math.cos(Math.toRadians(degrees)));
        picker.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
    }

    private long last() {
        return TimeUnit.MILLISECONDS.toMinutes(ticks.get(ticks.size() - 1));
    }

    @Test
    public void draggingPastTheTopAddsAnHour() {
        picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 5, 0));
        moveTo(93);
        assertEquals(15, last());
        moveTo(183);
        moveTo(273);
        moveTo(315);
        assertEquals(52, last());
        moveTo(33);
        assertEquals(65, last());
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesMoreHoursThanItHasRings() {
        picker.setTimerMillis(TimeUnit.HOURS.toMillis(3));
    }

    @Test
    public void setTimeIsReported() {
        picker.setTimerMillis(TimeUnit.MINUTES.toMillis(90));
        assertEquals(90, last());
    }

    @Test
    public void draggingOnFromASetTimeKeepsItsHour() {
        picker.setTimerMillis(TimeUnit.MINUTES.toMillis(50));
        picker.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 5, 0));
        moveTo(318);
        assertEquals(53, last());
    }
}
