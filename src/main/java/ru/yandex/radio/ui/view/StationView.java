/*
 * A FrameLayout that inflates a station item layout holding a StationIconView and forwards the
 * station model to it. setAppearance stores the model for getStationModel and passes it on
 * unchanged, including null, which resets the icon to a state that draws no rings.
 */
package ru.yandex.radio.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.yandex.radio.R;
import ru.yandex.wear.models.StationModel;

public class StationView extends FrameLayout {

    @BindView(R.id.station_item_animate_icon)
    protected StationIconView mAnimateIcon;

    private StationModel station;

    public StationView(Context context) {
        this(context, null);
    }

    public StationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Enables onDraw for this layout, which it would otherwise skip.
        setWillNotDraw(false);
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_station_item, this));
    }

    public StationModel getStationModel() {
        return station;
    }

    public void setAppearance(StationModel station) {
        this.station = station;
        mAnimateIcon.setAppearance(station);
    }

}
