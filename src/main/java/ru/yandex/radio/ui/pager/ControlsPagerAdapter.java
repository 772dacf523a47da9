/*
 * Ties a ControlsPageSource to a fragment grid pager through PageSourceAdapter and adds no
 * behaviour.
 */
package ru.yandex.radio.ui.pager;

import android.app.FragmentManager;

public class ControlsPagerAdapter extends PageSourceAdapter<ControlsPageSource> {


    public ControlsPagerAdapter(FragmentManager fm, ControlsPageSource source) {
        super(fm, source);
    }
}
