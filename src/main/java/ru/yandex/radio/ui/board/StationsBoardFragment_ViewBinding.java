package ru.yandex.radio.ui.board;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.yandex.radio.ui.view.PlayerButtonView;
import ru.yandex.radio.ui.view.YRotationProgressView;
import ru.yandex.wear.R;

import unnamed.ViewBinder;

public class StationsBoardFragment_ViewBinding implements Unbinder {
    private StationsBoardFragment target;

    public StationsBoardFragment_ViewBinding(StationsBoardFragment target, View source) {
        this.target = target;
        target.pager = ViewBinder.findViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.title = ViewBinder.findViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.buttonPlayer = ViewBinder.findViewAsType(source, R.id.button_player, "field 'buttonPlayer'", PlayerButtonView.class);
        target.progress = ViewBinder.findViewAsType(source, R.id.progress, "field 'progress'", YRotationProgressView.class);
    }
}
