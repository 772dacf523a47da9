/*
 * A square panel that tells the user about skip limits: title, subtitle, minutes until skips
 * return, a close button and a button that reports to the hosting context. It starts invisible
 * with alpha 0. hideAfter keeps it visible for at least a given time after lastShownTime, measured
 * on the AnimationUtils clock and not set in this class. After that it fades out over 300 ms, and
 * hideListener then makes it INVISIBLE. hideRunnable exists only while attached, and detaching
 * cancels pending hides and the running animation.
 */
package ru.yandex.radio.ui.view;

import ru.yandex.radio.R;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.concurrent.TimeUnit;

import unnamed.PurchaseFunnel;
import unnamed.PSAlertCallback;
import unnamed.AnimatorCallbackListener;

public class SkipsInfoView extends FrameLayout {

    /**
     * At the end of the fade the view is made INVISIBLE, which also resets alpha through
     * setVisibility.
     */
    private Animator.AnimatorListener hideListener = AnimatorCallbackListener.ofEnd(this::hideImmediately);

    @BindView(R.id.close)
    public View mClose;

    @BindView(R.id.skips_timeout)
    TextView mSkipsTimeout;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.sub_title)
    TextView mSubTitle;

    /**
     * Must use the AnimationUtils.currentAnimationTimeMillis time base, since hideAfter subtracts
     * it from that clock.
     */
    public long lastShownTime;

    public Runnable hideRunnable;

    public SkipsInfoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(2131624142, this, true);
        setBackgroundResource(2131099690);
        ButterKnife.bind(this);
        // Goes through the overridden setVisibility, so alpha starts at 0 as well.
        setVisibility(INVISIBLE);
    }

    public void setTitle(int title) {
        // The setters skip the update when the field is null, such as after bindings are cleared.
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    public void setSubTitle(int title) {
        if (mSubTitle != null) {
            mSubTitle.setText(title);
        }
    }

    public void setSkipsTimeout(long timeout) {
        // timeout is an absolute wall-clock time in ms; toMinutes truncates, so 150000 ms left
        // shows 2 minutes, and a past timeout gives a negative count.
        long time = timeout - System.currentTimeMillis();
        int minutes2 = (int) TimeUnit.MILLISECONDS.toMinutes(time);
        mSkipsTimeout.setText(getResources().getQuantityString(
                2131820545,
                minutes2,
                minutes2));
    }

    private void animateHide() {
        // Only a visible panel fades; calling again while hidden does nothing.
        if (getVisibility() != VISIBLE) {
            return;
        }

        animate()
                .setDuration(300)
                .alpha(0)
                .setListener(hideListener)
                .start();
    }

    private void hideImmediately() {
        setVisibility(INVISIBLE);
    }

    private void cancelAndHide() {
        // Removing the pending runnable first keeps it from firing again after this hide.
        removeCallbacks(hideRunnable);
        animateHide();
    }

    public final void hideAfter(final long duration) {
        if (getVisibility() != VISIBLE) {
            return;
        }
        // With duration 1000: shown 400 ms ago, the hide is posted for 600 ms later; shown 1500 ms
        // ago, it fades now.
        long visibleTime = AnimationUtils.currentAnimationTimeMillis() - lastShownTime;
        if (visibleTime <= duration) {
            final long delay = duration - visibleTime;
            postDelayed(hideRunnable, delay);
        } else {
            animateHide();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        hideRunnable = this::cancelAndHide;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener is removed before cancelling, so cancelling the fade doesn't run
        // hideListener on a detached view.
        animate().setListener(null);
        animate().cancel();
        removeCallbacks(hideRunnable);
        hideRunnable = null;
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility != VISIBLE) {
            // Any non-visible state also sets alpha to 0, so whoever shows the panel again must
            // raise alpha.
            setAlpha(0f);
        }
        super.setVisibility(visibility);
    }

    @OnClick(R.id.close)
    public void hide() {
        // The close button keeps the panel up at least one second after lastShownTime.
        hideAfter(1000);
    }

    @OnClick(R.id.remove_restrictions)
    public void onRemoveRestrictionsClicked() {
        ((PSAlertCallback) getContext()).onAlertAction("skip_permission", PurchaseFunnel.PermissionType.SKIP_TRACK);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A 200x150 measurement becomes 150x150.
        if (width != height) {
            // make view always square
            int min = Math.min(width, height);
            setMeasuredDimension(min, min);
        }
    }
}
