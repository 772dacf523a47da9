/*
 * Adapts a PageSource to the wearable FragmentGridPagerAdapter with the axes swapped: the source's
 * columns become pager rows and its rows become pager columns. A null source gives an empty grid
 * and null fragments.
 */
package ru.yandex.radio.ui.pager;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.wearable.view.FragmentGridPagerAdapter;

public class PageSourceAdapter<D extends PageSource> extends FragmentGridPagerAdapter {

    private D source;

    public PageSourceAdapter(FragmentManager fm, D source) {
        super(fm);
        this.source = source;
    }


    @Override
    public int getRowCount() {
        return null == source ? 0 : source.getColumnCount();
    }

    @Override
    public int getColumnCount(int row) {
        return null == source ? 0 : source.getRowCount(row);
    }

    @Override
    public Fragment getFragment(int row, int column) {
        // The pager row is passed in as the source column and the pager column as the source row,
        // which matches the swapped counts above.
        return null == source ? null : source.getFragment(row, column);
    }
}
