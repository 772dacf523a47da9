/*
 * Page item for a station: it builds a new StationView from the context alone, ignoring the layout
 * id and parent, and binds by passing its StationModel to setAppearance.
 */
package ru.yandex.radio.ui.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ru.yandex.radio.ui.view.StationView;
import ru.yandex.wear.models.StationModel;

public class StationPageItem extends PageItem<StationView, StationModel> {

    public StationPageItem(int layoutId, StationModel model) {
        super(layoutId, model);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return new StationView(context);
    }

    @Override
    public void bindView(StationView v) {
        v.setAppearance(getModel());
    }

}
