/*
 * Station pager adapter that starts with a null item list, so getCount is 0 and no pages are shown
 * until setItems is called.
 */
package ru.yandex.radio.ui.pager;

import ru.yandex.radio.ui.view.StationView;

public class StationPagerAdapter extends ViewPagerAdapter<StationView, StationPageItem> {

    public StationPagerAdapter() {
        super(null);
    }
}
