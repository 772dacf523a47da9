/*
 * Pages through a list of PlayableAd items, binding each one to a new or recycled PlayerItemView.
 * While animateNext is set, pages created ahead of the last primary position slide in from half
 * the pager width. setItemsAnimated sets the flag, startUpdate clears it, and setPrimaryItem
 * records the position used for the comparison.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.List;

import ru.yandex.radio.ui.player.PlayerItemView;

public final class PlayerPagerAdapter extends ItemPagerAdapter {

    private final ViewPager pager;
    private final Interpolator interpolator = new DecelerateInterpolator();

    /**
     * Set by setItemsAnimated and cleared by every startUpdate; createView animates only while it
     * is true.
     */
    private boolean animateNext;
    /**
     * The last primary page, taken from setPrimaryItem; it starts at 0.
     */
    private int lastPosition;

    public PlayerPagerAdapter(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final View createView(Context context, View recycled, int position) {
        if (recycled != null) {
            // A recycled view may still carry an offset from an earlier slide-in, so the offset is
            // reset before reuse.
            recycled.setTranslationX(0f);
        }

        final PlayableAd ad = (PlayableAd) getItem(position);

        PlayerItemView player;
        if (recycled == null) {
            player = new PlayerItemView(context);
        } else {
            player = (PlayerItemView) recycled;
        }

        player.bind(ad);

        if (position > lastPosition) {
            // With lastPosition 0, a new view for page 1 stays in place, while a new view for page
            // 2 or a recycled one for page 1 slides in.
            if ((recycled != null || position > 1) && animateNext) {
                final float width = pager.getWidth();
                // Starts half the pager width to the right and eases to 0 over 300 ms; a 400px
                // pager starts the page at 200px.
                player.setTranslationX(width / 2f);

                player.animate()
                        .translationX(0)
                        .setDuration(300)
                        .setInterpolator(interpolator)
                        .start();
            }
        }
        return player;
    }

    public final PlayableAd itemOrDefault(int position, PlayableAd defaultValue) {
        // Returns the default for any position at or past the count; position must not be
        // negative.
        return getCount() > position ? (PlayableAd) getItem(position) : defaultValue;
    }

    /** The item's page, or -1. */
    public final int indexOf(PlayableAd item) {
        // Linear scan by equals, so the first of several equal items wins.
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).equals(item)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final void startUpdate(ViewGroup container) {
        super.startUpdate(container);
        animateNext = false;
    }

    public final void setItemsAnimated(List<PlayableAd> items) {
        animateNext = true;
        super.setItems(items);
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Recorded after the superclass call, so createView compares new pages against the page
        // now shown.
        lastPosition = position;
    }
}
