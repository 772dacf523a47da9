package unnamed;

import android.support.v4.view.PagerAdapter;

/** A PagerAdapter that tells its subclass when its data changed, before the pager is notified. */
public abstract class BasePagerAdapter extends PagerAdapter {

    public abstract void onDataChanged();

    @Override
    public void notifyDataSetChanged() {
        onDataChanged();
        super.notifyDataSetChanged();
    }
}
