/*
 * Shows a labelled SeekBar for an integer range whose lower bound need not be zero. create shifts
 * the range so the bar runs from 0 to max minus min and keeps min in minValue; the seek listener
 * adds min back when it reports a value. The listener is told only when a drag ends at a different
 * position from where it started.
 */
package ru.yandex.radio.ui.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.yandex.radio.app.RotorApp;
import ru.yandex.wear.R;

import unnamed.ResourceReleaser;
import unnamed.TouchOffsetListener;
import unnamed.ValueRange;
import unnamed.ViewUtils;

public class ValueBarView extends FrameLayout {
    @BindView(2131886525)
    SeekBar mValueBar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(2131886523)
    TextView mMinValText;
    @BindView(2131886524)
    TextView mMaxValueText;

    private ValueChangeListener valueChangeListener;
    /**
     * Offset between bar progress and the real value: with min 10, progress 18 is reported as 28.
     */
    private int minValue;

    public static ValueBarView create(Context context, ValueRange valueRange, int currentVal, ValueChangeListener listener) {
        ValueBarView valueBar = new ValueBarView(context);
        valueBar.mTitle.setText(valueRange.name);
        valueBar.mMinValText.setText(valueRange.min().name);
        valueBar.mMaxValueText.setText(valueRange.max().name);
        // The range bounds must hold Integer values, or these casts throw ClassCastException.
        int maxVal = (Integer) valueRange.max().value;
        int minVal = (Integer) valueRange.min().value;
        // Example: min 10, max 30 and current 25 give a bar max of 20 and a progress of 15.
        valueBar.mValueBar.setMax(maxVal - minVal);
        valueBar.mValueBar.setProgress(currentVal - minVal);
        valueBar.minValue = minVal;
        valueBar.valueChangeListener = listener;
        valueBar.setClipChildren(false);
        ViewUtils.fixLayout(valueBar);
        return valueBar;
    }

    private ValueBarView(Context context) {
        super(context, null);
        inflate(getContext(), 2130968754, this);
        ButterKnife.bind(this);
        mValueBar.setOnTouchListener(TouchOffsetListener.create(this));
        mValueBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Progress when the drag began; it is compared at the end, so a touch that leaves the
            // thumb in place sends nothing.
            private int startProgress;
            private int endProgress;

            // Left empty, so positions reached during a drag, and changes made in code, never
            // reach the listener.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                startProgress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                endProgress = seekBar.getProgress();
                if (valueChangeListener != null && startProgress != endProgress) {
                    valueChangeListener.onValueChanged(endProgress + minValue);
                }
            }
        });
    }

    public static boolean adjustTouchOffset(ValueBarView view, View thumb, MotionEvent event) {
        int max = view.mValueBar.getMax();
        // Thumb width divided by twice max, using integer division: a 40 px thumb and max 20 give
        // a 1 px shift, a thumb narrower than twice max gives 0, and max 0 throws
        // ArithmeticException.
        int paddingFromThumbCenterToEdges = thumb.getWidth() / (max * 2);
        event.offsetLocation(paddingFromThumbCenterToEdges, 0);
        // Only shifts the event horizontally; the result is always false.
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleanup runs after the superclass has handled the detach.
        RotorApp.cleanUp(getContext());
        ResourceReleaser.release();
    }

    public interface ValueChangeListener {
        void onValueChanged(int value);
    }
}
