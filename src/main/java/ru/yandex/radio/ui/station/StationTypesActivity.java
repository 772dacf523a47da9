/*
 * Hosts StationTypesFragment and acts on the chosen station type. User stations open the personal
 * screen. Other types open StationsActivity, and if this activity was itself started for a result,
 * StationsActivity is opened for a result that is passed back to the caller. On a fresh launch a
 * shade over the content fades out; close brings the shade back before the finishing transition.
 */
package ru.yandex.radio.ui.station;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.yandex.radio.ui.personal.PersonalActivity;

import unnamed.ActivityTransitions;
import unnamed.Station;
import unnamed.StationChecks;
import unnamed.StationListener;
import unnamed.Theme;
import unnamed.ThemedActivity;
import unnamed.ViewUtils;

/**
 * Окно типов станций
 * Позволяет выбрать тип желаемой станции
 *
 */
public class StationTypesActivity extends ThemedActivity
        implements StationListener {

    @BindView(2131427731) View mShadeRoot;
    @BindView(2131427457) ImageView mClose;

    public static void launch(Context context) {
        ActivityTransitions.startActivityCompat(context,
                new Intent(context, StationTypesActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131623989);
        ButterKnife.bind(this);

        final DrawerArrowDrawable arrowDrawable = new DrawerArrowDrawable(this);
        mClose.setImageDrawable(arrowDrawable);

        // The fade runs only on a first launch at API 21 or above. After recreation or on older
        // versions, the shade is hidden at once and the arrow is drawn at progress 1.
        if (savedInstanceState == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The fade waits 220 ms, then lasts 220 ms, so the shade is fully transparent 440 ms
            // after start.
            mShadeRoot.animate()
                    .setStartDelay(220)
                    .setDuration(220)
                    .alpha(0)
                    .start();
        } else {
            arrowDrawable.setProgress(1f);
            ViewUtils.hide(mShadeRoot);
        }

        // Skipped after recreation because the fragment manager restores the existing fragment;
        // adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(2131427478, StationTypesFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public final int themeResId(Theme theme) {
        // Light theme gets the first style; every other theme gets the second.
        return (theme == Theme.LIGHT) ? 2132017186 : 2132017187;
    }

    @OnClick(2131427457)
    void close() {
        // The shade is filled with the theme's window background and made fully opaque, so it
        // covers the content during the exit transition.
        mShadeRoot.setBackgroundResource(ViewUtils.resolveAttrResourceId(this, android.R.attr.windowBackground));
        mShadeRoot.setAlpha(1f);
        mShadeRoot.setVisibility(View.VISIBLE);
        supportFinishAfterTransition();
    }

    @Override
    public final void onStationChosen(Station station) {
        if (StationChecks.isUserStation(station)) {
            PersonalActivity.start(StationTypesActivity.this);
        } else {
            // getCallingActivity is non-null only when this activity was started with
            // startActivityForResult, so the result chain is kept only in that case.
            if (getCallingActivity() == null) {
                StationsActivity.launch(StationTypesActivity.this, station);
            } else {
                StationsActivity.launchForResult(StationTypesActivity.this, station);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is forwarded; its data goes unchanged to this
        // activity's caller, and this screen closes.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
