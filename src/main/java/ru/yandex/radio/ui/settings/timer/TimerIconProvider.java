/*
 * Supplies a toolbar action view that is visible only while the service's countdown is in the
 * STARTED phase. Tapping it opens TimerActivity, and a long press shows the item's title as a
 * toast. watchTimer follows phase changes: each switch to running subscribes to remaining-time
 * updates that drive a circular progress bar, and each switch away clears those subscriptions.
 * Both streams end when the hosting activity is destroyed.
 */
package ru.yandex.radio.ui.settings.timer;

import rx.subscriptions.CompositeSubscription;
import rx.Observable;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import rx.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.yandex.radio.app.timer.TimerService;
import ru.yandex.radio.ui.view.CircularProgressBar;

import android.support.v4.view.ActionProvider;
import unnamed.Countdown;
import unnamed.CountdownTimer;
import unnamed.Toasts;

/**
 * Иконка таймера
 */
public class TimerIconProvider extends ActionProvider {
    /**
     * Written by watchTimer on the main thread and read by the progress filter, so progress events
     * that arrive after a stop are dropped.
     */
    private boolean mTimerStarted;
    private View mIcon;
    private MenuItem mMenuItem;
    @BindView(2131427843) CircularProgressBar mTimerProgress;

    /**
     * Holds only progress subscriptions. clear() unsubscribes them but leaves the container usable
     * for the next run.
     */
    private CompositeSubscription mTimerSubscriptions = new CompositeSubscription();

    public TimerIconProvider(Context context) {
        super(context);
    }

    private void showTimerProgress() {
        // The context must be an RxAppCompatActivity, or the cast throws.
        RxAppCompatActivity activity = (RxAppCompatActivity) getContext();
        final CompositeSubscription subs = mTimerSubscriptions;

        Observable<Countdown> progressObservable = TimerService.observeTimer(getContext());
        // The bar shows the remaining fraction as the inverse of Countdown.progress; for example,
        // progress 0.25 draws 0.75.
        subs.add(
                progressObservable.filter(state -> mTimerStarted)
                        .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(state -> mTimerProgress.setProgress(1f - state.progress)));
    }

    private void watchTimer() {
        RxAppCompatActivity activity = (RxAppCompatActivity) getContext();

        // distinctUntilChanged collapses phases that map to the same boolean, so showTimerProgress
        // adds one subscription per start rather than one per phase event.
        TimerService.bindTimer(getContext())
                .flatMap(CountdownTimer::phases)
                .map(state -> state == CountdownTimer.Phase.STARTED)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(started -> {

            mTimerStarted = started;
            mMenuItem.setVisible(mTimerStarted);

            if (mTimerStarted) {
                showTimerProgress();
            } else {
                mTimerSubscriptions.clear();
            }
        });
    }

    @Override
    public View onCreateActionView() {
        // Inflated without a parent; the item-specific overload below reaches it through super.
        return LayoutInflater.from(getContext()).inflate(2131624120, null);
    }

    @Override
    public View onCreateActionView(MenuItem forItem) {
        mMenuItem = forItem;
        mIcon = super.onCreateActionView(forItem);
        // Hidden until watchTimer reports a running countdown.
        mMenuItem.setVisible(false);

        // mTimerProgress must be bound from the icon before watchTimer can call showTimerProgress.
        ButterKnife.bind(this, mIcon);

        mIcon.setOnClickListener(v -> TimerActivity.launch(getContext()));
        mIcon.setOnLongClickListener(v -> {
            Toasts.showToastNearView(getContext(), mIcon, forItem.getTitle());
            return true;
        });

        watchTimer();

        return mIcon;
    }
}
