/*
 * Hosts a station list screen: the title extra goes on the toolbar, and the whole intent extras
 * bundle is passed to a StationsFragment, which reports taps back through the StationListener
 * callbacks. When there is no calling activity, selecting a station plays it directly. When the
 * screen was started for a result, the chosen station is returned to the caller and the screen
 * closes. Tapping a station with children opens another instance of this activity, and a RESULT_OK
 * with request code 1 coming back from a nested screen is passed up unchanged.
 */
package ru.yandex.radio.ui.station;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.yandex.wear.R;

import unnamed.FatStationDescriptor;
import unnamed.Origin;
import unnamed.ActivityTransitions;
import unnamed.StationStarter;
import unnamed.Theme;
import unnamed.StationListener;
import unnamed.Station;
import unnamed.ThemedActivity;

public class StationsActivity extends ThemedActivity implements StationListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Every launch path builds on this intent; onCreate reads the title back to set the toolbar
     * title.
     */
    private static Intent createIntent(Context context, String title) {
        return new Intent(context, StationsActivity.class)
                .putExtra("extra.title", title);
    }

    /**
     * Stores the parent Station under extra.station.type, the key StationsFragment uses to load
     * that group's stations; it differs from launch only in the ActivityTransitions helper it
     * calls.
     */
    public static void launchForResult(final Activity context, Station parent) {
        ActivityTransitions.startActivityWithTransition(
                context,
                createIntent(context, parent.name)
                        .putExtra("extra.station.type", parent));
    }

    public static void launch(Context context, Station parent) {
        ActivityTransitions.startActivityCompat(
                context,
                createIntent(context, parent.name)
                        .putExtra("extra.station.type", parent));
    }

    @Override
    public final int themeResId(Theme theme) {
        return theme == Theme.LIGHT ? 2132017184 : 2132017185;
    }

    @Override
    public void onStationSelected(FatStationDescriptor station) {
        // getCallingActivity is null unless this activity was started for a result, so it chooses
        // between playing the station here and returning it.
        if (getCallingActivity() == null) {
            StationStarter.playStation(this, station.station, Origin.MENU);
        } else {
            // started for result: hand the chosen station back to the caller
            Intent res = new Intent();
            res.putExtra("extra.station", station.station);
            setResult(Activity.RESULT_OK, res);
            finish();
        }
    }

    @Override
    public void onStationTuneRequested(FatStationDescriptor parent) {
        // Nested screens receive the descriptor under extra.station rather than
        // extra.station.type, so their fragment shows that station with its children instead of
        // loading a group.
        if (getCallingActivity() == null) {
            ActivityTransitions.startActivityCompat(
                    this,
                    createIntent(this, parent.station.name())
                            .putExtra("extra.station", parent));
        } else {
            ActivityTransitions.startActivityWithTransition(
                    this,
                    createIntent(this, parent.station.name())
                            .putExtra("extra.station", parent));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from a nested screen started with request code 1 is forwarded to this
        // activity's own caller, so a stack of list screens unwinds with the same station.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131623983);
        ButterKnife.bind(this);

        final String title = getIntent().getStringExtra("extra.title");

        setSupportActionBar(mToolbar);
        setTitle(title);

        // On recreation the fragment manager restores the existing fragment, so adding one here
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, StationsFragment.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation finishes with the reverse transition instead of opening a parent activity.
        supportFinishAfterTransition();
        return true;
    }
}
