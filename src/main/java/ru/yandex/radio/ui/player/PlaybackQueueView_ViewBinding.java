/*
 * Generated view binding for PlaybackQueueView. It casts the pager into the viewPager field and
 * forwards only its scroll callbacks to onPageScrolled. A click listener is attached to the track
 * menu button only when the layout contains it. unbind reverses each step and throws on a second
 * call.
 */
package ru.yandex.radio.ui.player;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.view.SwipeForwardViewPager;

import butterknife.internal.Utils;
import unnamed.DebouncedClickListener;

public class PlaybackQueueView_ViewBinding implements Unbinder {
    private PlaybackQueueView target;

    private View pagerView;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private View trackMenuView;

    public PlaybackQueueView_ViewBinding(final PlaybackQueueView target, View source) {
        this.target = target;

        View view;
        // Missing the pager id, or having it on a view that is not a SwipeForwardViewPager, fails
        // here with an exception.
        view = Utils.findRequiredView(source, R.id.player_view_pager, "field 'viewPager' and method 'onPageScrolled'");
        target.viewPager = Utils.castView(view, R.id.player_view_pager, "field 'viewPager'", SwipeForwardViewPager.class);
        pagerView = view;
        // Only onPageScrolled is forwarded; the selection and scroll-state callbacks are empty.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                target.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
        // A plain lookup is used instead of a required one, matching the @Optional target, so a
        // layout without the button binds without error.
        view = source.findViewById(R.id.img_track_menu);
        if (view != null) {
            trackMenuView = view;
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick() {
                    target.openTrackMenu();
                }
            });
        }
    }

    @Override
    public void unbind() {
        PlaybackQueueView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;

        ((ViewPager) pagerView).removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = null;
        pagerView = null;

        // Only present when the button existed at bind time.
        if (trackMenuView != null) {
            trackMenuView.setOnClickListener(null);
            trackMenuView = null;
        }
    }
}
