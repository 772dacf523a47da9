/*
 * Status header above the player with the station name, a title switcher that flips between
 * catalog and ad titles, and a short animated rating message. On attach it follows the ratings
 * stream and replays the like or dislike message animation on each emission. It also follows the
 * track stream, which records the current item for that message and switches titles when the item
 * type moves between catalog and ad. The station name comes in through setStationAppearance, and
 * the message text through setStatusTitle.
 */
package ru.yandex.radio.ui.player;

import com.trello.rxlifecycle.android.RxLifecycleAndroid;
import android.animation.Animator;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.concurrent.TimeUnit;

import ru.yandex.radio.app.RotorApp;
import ru.yandex.radio.ui.view.YRotationProgressView;

import unnamed.AnimatorCallbackListener;
import unnamed.PlayableAd;
import unnamed.PlayableAd.PlayableAdType;
import unnamed.Rating2;
import unnamed.Rating2.RatingValue;
import unnamed.StationAppearance;
import unnamed.StationMapper;
import unnamed.AppActivity;
import unnamed.StationColors;
import unnamed.ViewUtils;

public class PlayerStatusView extends FrameLayout {
    @BindView(2131427777)
    YRotationProgressView mProgress;

    @BindView(2131427765)
    TextView mStationName;

    @BindView(2131427762)
    TextView mStationAdText;

    @BindView(2131427779)
    TextView mStatus;

    @BindView(2131427778)
    LinearLayout mStatusRoot;

    @BindView(2131427770)
    TextSwitcher mTitleSwitcher;
    /**
     * Width animation of the last message; it is cancelled before a new one starts, so two never
     * run at once.
     */
    private Animator statusAnimator;
    /**
     * Cached resource id, starting at 0; setting the same id again skips the re-measure.
     */
    private int statusTitleRes;
    /**
     * Target width for the status text animation, taken from the first positive measured width and
     * refreshed whenever setStatusTitle changes the text.
     */
    private int statusWidth;
    private PlayableAdType stationType = PlayableAdType.CATALOG;
    /**
     * Written by the track subscription before any filtering, so it can also hold ad and NONE
     * items; the ratings handler reads it to pick the message.
     */
    private PlayableAd currentItem = PlayableAd.NONE;
    private DecelerateInterpolator interpolator;

    public PlayerStatusView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(2131624133, this, true);
        ButterKnife.bind(this);
        // The message root starts invisible; each rating shows it, and resetRoot hides it again.
        ViewUtils.makeInvisible(this.mStatusRoot);
        this.interpolator = new DecelerateInterpolator(2.0f);
        Animation in = AnimationUtils.loadAnimation(getContext(), 17432576);
        Animation out = AnimationUtils.loadAnimation(getContext(), 17432577);
        this.mTitleSwitcher.setInAnimation(in);
        this.mTitleSwitcher.setOutAnimation(out);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppActivity app = AppActivity.fromContext(getContext());
        app.cacheStore.ratings().compose(RxLifecycleAndroid.bindView(this)).subscribe(this::onLikeStateChanged);
        // doOnNext runs for every emission, ahead of the type filter and distinctUntilChanged, so
        // currentItem stays current even when the titles do not switch.
        app.settings.observeTracks().doOnNext(s -> currentItem = s.getCurrent()).map(PlayerStatusView::getItemType).filter(PlayerStatusView::isCatalogOrAd).distinctUntilChanged().compose(RxLifecycleAndroid.bindView(this)).subscribe(this::updateStationType);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RotorApp.getAppComponent(getContext());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = this.mStatus.getMeasuredWidth();
        // Only the first positive measurement is kept here; later widths come from setStatusTitle.
        if (width > 0 && this.statusWidth == 0) {
            this.statusWidth = width;
        }
    }

    public void setStationAppearance(StationAppearance station) {
        int color = StationColors.parseTrackColor(station);
        // Stations whose id type equals replica, in any case, get a small label line in a fixed
        // color with the name below it in the track color, and their ad text color is left alone.
        // Other stations color the name and the ad text directly.
        if ("replica".equalsIgnoreCase(station.station.id().type)) {
            String stationAd = getResources().getString(2131951811) + "\n";
            SpannableStringBuilder stationSpan = new SpannableStringBuilder(stationAd);
            stationSpan.setSpan(new ForegroundColorSpan(getResources().getColor(2131099686)), 0, stationAd.length(), 17);
            stationSpan.setSpan(new AbsoluteSizeSpan(10, true), 0, stationAd.length(), 17);
            stationSpan.append(station.name);
            // The span starts right after the label's newline, so only the appended name gets the
            // track color.
            stationSpan.setSpan(new ForegroundColorSpan(color), stationAd.length(), stationSpan.length(), 17);
            this.mStationName.setText(stationSpan);
        } else {
            this.mStationName.setText(station.name);
            this.mStationName.setTextColor(color);
            this.mStationAdText.setTextColor(color);
        }
    }

    public void setStatusTitle(int res) {
        if (this.statusTitleRes != res) {
            this.statusTitleRes = res;
            this.mStatus.setText(res);
            // Measuring at once refreshes statusWidth for the new text before any width animation
            // reads it.
            this.mStatus.measure(-2, -1);
            this.statusWidth = this.mStatus.getMeasuredWidth();
        }
    }

    /**
     * stationType starts as CATALOG, so a first catalog item leaves the switcher alone. The type
     * check plus distinctUntilChanged() make next and previous alternate, which keeps the switcher on one of
     * its two children.
     */
    private void updateStationType(PlayableAdType newType) {
        if (newType != this.stationType) {
            this.stationType = newType;
            if (this.stationType == PlayableAdType.AD) {
                this.mTitleSwitcher.showNext();
            } else {
                this.mTitleSwitcher.showPrevious();
            }
        }
    }

    /**
     * A DISLIKED reaction for the current item picks the first message, and any other reaction
     * picks the second. From the call, the switcher shrinks and fades over 0 to 200 ms and the
     * root grows in over 100 to 300 ms. The progress fades over 600 to 800 ms and then hides, the
     * width animation starts at 850 ms and shows the text, and the text fades in over 1000 to 1300
     * ms. When the root ends near 300 ms, fadeOutRoot fades it out from about 1900 ms and restores
     * the switcher from about 2000 ms.
     */
    private void onLikeStateChanged(Rating2 likeState) {
        if (likeState.getReaction(this.currentItem) == RatingValue.DISLIKED) {
            setStatusTitle(2131952113);
        } else {
            setStatusTitle(2131952112);
        }
        // Cancelling stops a width animation left from an earlier rating from finishing over the
        // new one.
        if (this.statusAnimator != null) {
            this.statusAnimator.cancel();
        }
        this.mTitleSwitcher.animate().scaleX(0.3f).scaleY(0.3f).alpha(0.0f).setInterpolator(null).setDuration(200).setStartDelay(0).start();
        ViewUtils.show(this.mStatusRoot);
        this.mStatusRoot.setScaleX(0.3f);
        this.mStatusRoot.setScaleY(0.3f);
        this.mStatusRoot.setAlpha(0.0f);
        // The end listener chains the second phase, so fadeOutRoot runs only after this grow-in
        // finishes.
        this.mStatusRoot.animate().setDuration(200).setStartDelay(100).alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setListener(AnimatorCallbackListener.ofEnd(() -> fadeOutRoot())).start();
        ViewUtils.show(this.mProgress);
        this.mProgress.setAlpha(1.0f);
        this.mProgress.animate().setStartDelay(TimeUnit.MILLISECONDS.toMillis(600)).setDuration(200).alpha(0.0f).setListener(AnimatorCallbackListener.ofEnd(() -> hideProgress())).start();
        this.statusAnimator = ViewUtils.animateWidth(this.mStatus, this.statusWidth);
        this.statusAnimator.setInterpolator(new DecelerateInterpolator(2.0f));
        this.statusAnimator.addListener(AnimatorCallbackListener.ofStart(() -> showStatusText()));
        this.statusAnimator.setStartDelay(850);
        this.statusAnimator.start();
        // The text stays hidden until the width animation starts and shows it.
        ViewUtils.hide(this.mStatus);
        this.mStatus.setAlpha(0.0f);
        this.mStatus.animate().alpha(1.0f).setDuration(300).setStartDelay(1000).start();
    }

    private void showStatusText() {
        ViewUtils.show(this.mStatus);
    }

    private void hideProgress() {
        ViewUtils.hide(this.mProgress);
    }

    private void fadeOutRoot() {
        this.mStatusRoot.setAlpha(1.0f);
        // Ends with resetRoot making the root invisible, so the next rating starts from the same
        // state.
        this.mStatusRoot.animate().alpha(0.0f).setDuration(200).setStartDelay(1600).setListener(AnimatorCallbackListener.ofEnd(() -> resetRoot())).start();
        this.mTitleSwitcher.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setInterpolator(this.interpolator).setDuration(300).setStartDelay(1700).start();
    }

    private void resetRoot() {
        ViewUtils.makeInvisible(this.mStatusRoot);
    }

    private static PlayableAdType getItemType(StationMapper s) {
        return s.getCurrent().getType();
    }

    private static Boolean isCatalogOrAd(PlayableAdType playableAd) {
        // NONE items are dropped here, so they never move the switcher.
        return Boolean.valueOf(playableAd == PlayableAdType.CATALOG || playableAd == PlayableAdType.AD);
    }
}
