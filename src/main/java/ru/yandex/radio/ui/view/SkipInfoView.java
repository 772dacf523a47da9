/*
 * Shows a square panel on the error background with a skip timeout in minutes and a subtitle. It
 * starts INVISIBLE with alpha 0. scheduleHide compares the time since shownAtMillis with a minimum
 * visible time, then either posts hideRunnable for the remaining time or fades out at once. The
 * fade ends through hideListener, which is built around a callback that makes the view INVISIBLE.
 * forceHide drops any pending hideRunnable before it fades the view.
 */
package ru.yandex.radio.ui.view;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.concurrent.TimeUnit;

import ru.yandex.radio.R;
import unnamed.AnimationListeners;
import unnamed.HideRunnables;

public class SkipInfoView extends FrameLayout {
    /**
     * Compared with AnimationUtils.currentAnimationTimeMillis() in scheduleHide, so it must be set
     * from that same clock when the view is shown.
     */
    public long shownAtMillis;
    /**
     * Posted with a delay by scheduleHide and removed by forceHide; the same instance is used for
     * both so that removeCallbacks can find it.
     */
    public Runnable hideRunnable;
    @Bind(R.id.skips_timeout)
    TextView mSkipsTimeout;
    @Bind(R.id.sub_title)
    TextView mSubTitle;
    @Bind(R.id.close)
    public View mClose;
    private Animator.AnimatorListener hideListener;

    public SkipInfoView(Context context) {
        this(context, null);
    }

    public SkipInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkipInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public SkipInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // setup layout
        LayoutInflater.from(context).inflate(R.layout.view_skipinfo, this, true);
        setBackgroundResource(R.color.errorBackgroundRed);
        // Binding must come after the inflate call because the bound ids come from the inflated
        // layout.
        ButterKnife.bind(this);
        // Goes through the override below, so alpha is also set to 0.
        setVisibility(INVISIBLE);
        hideRunnable = HideRunnables.create(this);
        hideListener = AnimationListeners.createHideListener(
                () -> setVisibility(View.INVISIBLE));
    }

    /**
     * Устанавливаем ресурс заголовка
     *
     * @param resource ресурс нового заголовка
     */
    public void setTitle(int resource) {
        mSubTitle.setText(resource);
    }

    public void setSubTitle(int resource) {
        mSubTitle.setText(resource);
    }

    public void setSkipsTimeout(long timeout) {
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(timeout);
        // toMinutes truncates: 150000 ms gives 2 and 59999 ms gives 0. The count picks the plural
        // form and also fills in the format argument.
        mSkipsTimeout.setText(getResources().getQuantityString(R.plurals.minutes, minutes, minutes));
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility != VISIBLE) {
            // Leaves the view transparent, so whatever makes it VISIBLE again must restore alpha
            // itself.
            setAlpha(0f);
        }
        super.setVisibility(visibility);
    }

    /**
     * Скрыть {@link SkipInfoView}
     */
    @OnClick(R.id.close)
    public void hide() {
        // A close click therefore never hides the view sooner than one second after shownAtMillis.
        scheduleHide(1000);
    }

    /**
     * Прячет {@link SkipInfoView} с анимацией не раньше, чем через minVisibilityDelay мс с момента показа
     *
     * @param minVisibilityDelay время, спустя которое View может быть спрятан
     */
    public final void scheduleHide(long minVisibilityDelay) {
        // Does nothing when the view is not VISIBLE.
        if (getVisibility() == VISIBLE) {
            long timeVisible = AnimationUtils.currentAnimationTimeMillis() - shownAtMillis;
            // If the view was shown 400 ms ago with a 1000 ms minimum, the hide is posted 600 ms
            // later; if it was shown 1500 ms ago, it fades out now.
            if (timeVisible <= minVisibilityDelay) {
                String logString = "hide in " + (minVisibilityDelay - timeVisible) + " ms";
                postDelayed(hideRunnable, minVisibilityDelay - timeVisible);
            } else {
                fadeOut();
            }
        }
    }

    private void fadeOut() {
        if (getVisibility() == VISIBLE) {
            // Fades to transparent over 300 ms, and hideListener then makes the view INVISIBLE.
            animate()
                    .setDuration(300)
                    .alpha(0f)
                    .setListener(hideListener)
                    .start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaches hideListener from the view's animator so that a fade still running at detach no
        // longer calls it.
        animate().setListener(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A 400x300 measurement becomes 300x300; a result that is already square is kept.
        if (width != height) {
            int min = Math.min(width, height);
            setMeasuredDimension(min, min);
        }
    }

    /**
     * Отменяет все отложенные попытки скрыть {@link SkipInfoView} для этого экземпляра
     * и прячет его с анимацией
     *
     * @param view {@link SkipInfoView} для скрытия
     */
    public static void forceHide(SkipInfoView view) {
        // The pending delayed hide is removed first so it cannot fire after the forced fade.
        view.removeCallbacks(view.hideRunnable);
        view.fadeOut();
    }
}
