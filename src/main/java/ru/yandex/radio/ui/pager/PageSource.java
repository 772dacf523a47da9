/*
 * An abstract grid of fragments addressed by column and row, with a row count for each column,
 * read by PageSourceAdapter.
 */
package ru.yandex.radio.ui.pager;

import android.app.Fragment;

public abstract class PageSource {

    public abstract int getColumnCount();

    public abstract int getRowCount(int column);

    public abstract Fragment getFragment(int column, int row);

}
