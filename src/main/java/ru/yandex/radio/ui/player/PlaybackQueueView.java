/*
 * A pager container that shows the current item and the pending one in a SwipeForwardViewPager,
 * and publishes the item under the user's swipe through queueSubject. It takes the RadioStation
 * from its AppActivity and subscribes to observeTracks() twice. One stream applies skip state and
 * swipe locking. The other, deduplicated by the (current, pending) pair and delivered on the main
 * thread, reloads the adapter. A swipe that settles on a later page calls prepare(), and a swipe
 * blocked by the lock shows the skips-limit hint built from the last SkipsInfo. Both subscriptions
 * end when the view detaches.
 */
package ru.yandex.radio.ui.player;

import rx.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;
import butterknife.Optional;

import com.yandex.metrica.YandexMetrica;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.view.PagerContainer;
import ru.yandex.radio.ui.view.SkipsInfoView;
import ru.yandex.radio.ui.view.SwipeForwardViewPager;

import unnamed.AppActivity;
import unnamed.PlayableAd;
import unnamed.DeviceLogs;
import unnamed.PSAlertCallback;
import unnamed.PlayerPagerAdapter;
import unnamed.ScalePageTransformer;
import unnamed.RadioStation;
import ru.yandex.radio.sdk.model.SkipsInfo;
import unnamed.StationMapper;
import rx.subjects.BehaviorSubject;
import com.jakewharton.rxbinding.view.RxView;

/**
 * Контрол для отображения текущей и будущей композиции во время проигрывания, а также должен отвечать за то, какой
 * трек играет сейчас.
 */
public class PlaybackQueueView extends PagerContainer {
    /**
     * Текущая композиция в плеере.
     */
    private PlayableAd currentSource = PlayableAd.NONE;

    /**
     * Анимация перелистывания страниц ViewPager'а.
     */
    private ScalePageTransformer pageTransformer;
    /**
     * Контрол бесконечной прокрутки.
     *
     * @see #queueSubject
     * @see PlayerPagerAdapter
     */
    @BindView(R.id.player_view_pager)
    SwipeForwardViewPager viewPager;

    /**
     * Адаптер для ViewPager'а.
     */
    private PlayerPagerAdapter adapter;

    /**
     * Канал обновления медиа источника.
     */
    private final BehaviorSubject<PlayableAd> queueSubject =
            BehaviorSubject.create(PlayableAd.NONE);

    /**
     * state holds the last SkipsInfo seen by applyStateUpdate, and it stays null until the first
     * update arrives.
     */
    private RadioStation playbackController;
    private SkipsInfo state;

    public PlaybackQueueView(final Context context, final AttributeSet attrs) {
        super(context, attrs, (byte) 0);
        inflate(getContext(), 2131624103, this);
        // Binding has to follow inflate, because viewPager is looked up among the children just
        // inflated.
        ButterKnife.bind(this);

        adapter = new PlayerPagerAdapter(viewPager);
        viewPager.setAdapter(adapter);
        // Settling on a page is the swipe-to-skip path; see onPageSettled.
        viewPager.setOnNextPageSettledListener(this::onPageSettled);

        pageTransformer = new ScalePageTransformer();
        viewPager.setPageTransformer(true, pageTransformer);
        // When a swipe is blocked by setSwipesLocked, the user gets the skips-limit hint.
        viewPager.setSwipeCancelledListener(this::showSkipsInfo);

        playbackController = AppActivity.fromContext(getContext()).settings;
    }

    private void onPageSettled(final int newPosition) {
        // Example: the items are [current, next], so pos is 0. Settling on page 1 requests the
        // next track, while settling back on 0 does nothing.
        int pos = adapter.indexOf(currentSource);
        if (newPosition > pos) {
            // The skip event goes to the metrics library only on large screens.
            if (DeviceLogs.isLargeScreen(getContext())) {
                YandexMetrica.reportEvent("skip", Collections.singletonMap("landscape", "swipe"));
            }
            playbackController.prepare();
        }
    }

    private void applyQueueUpdate(StationMapper update) {
        PlayableAd current = update.getCurrent();
        PlayableAd next = update.pending;

        // Stored before the pager changes, so onPageSettled compares positions against the new
        // current item.
        currentSource = current;

        final View pager = viewPager;
        // With nothing playing, the pager is pushed one screen width to the right. Once an item
        // appears, it slides back in after 100 ms over 300 ms. The check for positive translation
        // keeps a visible pager from being animated again.
        if (currentSource.equals(PlayableAd.NONE)) {
            pager.setTranslationX(pager.getResources().getDisplayMetrics().widthPixels);
        } else {
            if (pager.getTranslationX() > 0) {
                pager.animate().translationX(0f).setStartDelay(100L).setDuration(300L)
                        .setInterpolator(new DecelerateInterpolator()).start();
            }
        }

        // With nothing playing, the adapter keeps its previous items.
        if (current.equals(PlayableAd.NONE)) {
            return;
        }

        List<? extends PlayableAd> source;
        if (!next.equals(PlayableAd.NONE)) {
            // The pending item becomes the second page only when it exists, so the adapter holds
            // one or two items.
            source = Arrays.asList(current, next);
        } else {
            source = Collections.singletonList(current);
        }

        adapter.setItems(source);

        // The page transform is applied only when a neighbour page exists to scale against.
        if (source.size() > 1) {
            pageTransformer.transformPages(viewPager, adapter);
        }

        // Page 0 is always the current item, so the pager returns to it after each reload.
        viewPager.setCurrentItem(0);

        // Publishes the shown item, falling back to NONE if the adapter has no item at 0.
        queueSubject.onNext(adapter.itemOrDefault(0, PlayableAd.NONE));
    }

    /**
     * Key for distinctUntilChanged: the adapter reloads only when the current or pending item
     * changes, not on skip-only updates. Pair compares both elements with equals.
     */
    private static Pair toStatePair(StationMapper update) {
        return Pair.create(update.getCurrent(), update.pending);
    }

    /**
     * Достает инфор о пропуске треков.
     *
     * @return контрол с информацией о количестве пропущенных треков или {@code null}, если для текущей страницы
     * нет представления.
     */
    private SkipsInfoView getSkipInfoView() {
        // Takes the pager child at the index of the current item, or null when there is none.
        View skipInfoView = viewPager.getChildAt(viewPager.getCurrentItem());
        if (skipInfoView == null) {
            return null;
        }

        // findViewById yields null when that page has no skips view.
        return (SkipsInfoView) skipInfoView.findViewById(R.id.view_skips_info);
    }

    /**
     * Обновление состояния проигрывателя.
     *
     * @param update результат обновления состояния проигрывателя.
     */
    private void applyStateUpdate(StationMapper update) {
        state = update.skipsInfo;
        // Swipes are locked whenever a skip is not possible, which routes blocked swipes to
        // showSkipsInfo.
        viewPager.setSwipesLocked(!update.skipPossible);
        // Once skipping is possible again, any hint still showing is hidden.
        if (update.skipPossible) {
            SkipsInfoView skipsInfo = getSkipInfoView();
            if (skipsInfo != null) {
                skipsInfo.hide();
            }
        }
    }

    /**
     * Показать информацию о лимите пропусков тректов.
     */
    public void showSkipsInfo() {
        // The hint is shown only when no skip is left.
        if (state.unlimitedSkips || state.remaining != 0) {
            // Also returns when skips are unlimited or some remain.
            return;
        }

        long timeout = state.skipRestoreTimeMs;
        SkipsInfoView skipsInfo = getSkipInfoView();
        if (skipsInfo == null) {
            return;
        }

        skipsInfo.setSkipsTimeout(timeout);
        skipsInfo.setTitle(2131952136);
        skipsInfo.setSubTitle(2131952135);
        // The fade-in happens only when the hint is not already visible. It records the show time,
        // makes the close control clickable, cancels a pending hide and fades alpha to 1 over 300
        // ms. setListener(null) drops a listener left on the view's animator by an earlier
        // animation.
        if (skipsInfo.getVisibility() != VISIBLE) {
            skipsInfo.lastShownTime = AnimationUtils.currentAnimationTimeMillis();
            skipsInfo.setVisibility(VISIBLE);

            skipsInfo.mClose.setClickable(true);
            skipsInfo.removeCallbacks(skipsInfo.hideRunnable);
            skipsInfo.animate()
                    .setDuration(300L)
                    .alpha(1f)
                    .setListener(null)
                    .start();
        }

        // Each call restarts the 15000 ms auto-hide timer, even when the hint was already visible.
        skipsInfo.hideAfter(TimeUnit.SECONDS.toMillis(15));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Plain distinctUntilChanged skips updates equal to the previous one. No scheduler is set
        // here, so applyStateUpdate runs on the emitting thread.
        playbackController.observeTracks()
                .distinctUntilChanged()
                .takeUntil(RxView.detaches(this))
                .subscribe(this::applyStateUpdate);
        playbackController.observeTracks()
                .distinctUntilChanged(PlaybackQueueView::toStatePair)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(RxView.detaches(this))
                .subscribe(this::applyQueueUpdate);
    }

    @OnPageChange(R.id.player_view_pager)
    void onPageScrolled(int position, float positionOffset) {
        // Worked example: position 0 with offset 0.7 means the next page covers more than half the
        // view, so item 1 is published. Offset 0.3 keeps item 0, and offset 0 (or NaN) publishes
        // nothing.
        if (positionOffset > 0.5f) {
            position += 1;
        } else if (!(positionOffset > 0)) {
            position = -1;
        }

        if (position >= 0) {
            queueSubject.onNext(adapter.itemOrDefault(position, PlayableAd.NONE));
        }
    }

    @OnClick(R.id.img_track_menu)
    @Optional
    void openTrackMenu() {
        ((PSAlertCallback) getContext()).onAlertDismissed();
    }
}
