/*
 * Base activity with a side list of station types. onCreate inflates the drawer layout, binds the
 * views and sets up the optional toolbar and a drawer toggle. It fills the list from the
 * repository's station-type stream merged with personal types. onPostCreate must follow, since it
 * uses the toggle and layout built there. It then either attaches the toggle or locks the drawer
 * closed, depending on FeatureFlags.drawerEnabled. List clicks and Back both go through the
 * drawer's for__2 check.
 */
package ru.yandex.radio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import ru.yandex.radio.R;
import ru.yandex.radio.app.RotorApp;
import ru.yandex.radio.app.YActivity;
import ru.yandex.radio.sdk.model.station.StationTypeId;
import ru.yandex.radio.ui.board.StationsTypesAdapter;
import ru.yandex.radio.ui.personal.PSTutorialFragment;
import ru.yandex.radio.ui.station.StationTypesActivity;
import ru.yandex.radio.ui.station.StationsActivity;
import ru.yandex.radio.ui.view.confetti.ConfettiImageView;

import unnamed.ConfettiUtils;
import unnamed.ErrorHandler;
import unnamed.FeatureFlags;
import unnamed.Repository;
import unnamed.RxSchedulers;
import unnamed.StationHelper;
import unnamed.StationListMapper;
import unnamed.StationNavigator;
import unnamed.StationTypeSources;
import unnamed.ToastUtils;

public abstract class DrawerActivity extends YActivity {
    @Bind(R.id.confetti)
    ConfettiImageView mConfettiImageView;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.stations_types)
    ListView mStationsTypesListView;
    public ActionBarDrawerToggle drawerToggle;
    protected StationsTypesAdapter stationTypesAdapter;
    private final StationNavigator stationNavigator;
    private DrawerLayout drawerLayout;

    public DrawerActivity() {
        // The navigator comes from the RotorApp singleton at construction, so that instance must
        // exist before any subclass is created.
        stationNavigator = RotorApp.instance().stationNavigator;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        // Binding must come before the list and confetti views are used below. Both are required
        // bindings, unlike the toolbar.
        ButterKnife.bind(this);

        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle gets no toolbar and zero description resources. Its indicator starts
        // disabled.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, null, 0, 0);
        drawerToggle.setDrawerIndicatorEnabled(false);
        stationTypesAdapter = new StationsTypesAdapter();
        mStationsTypesListView.setAdapter(stationTypesAdapter);
        // The stream is subscribed on the station-type scheduler and delivered on the main thread,
        // where the adapter is updated. bindToLifecycle ends it with the activity. Each emitted
        // list replaces the adapter items, with personal types merged in. Errors go to
        // ErrorHandler.
        Repository.INSTANCE.get().stationTypes.subscribeOn(StationTypeSources.INSTANCE.scheduler)
                .observeOn(RxSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(list -> stationTypesAdapter.setItems(StationListMapper.merge(StationHelper.personalTypes(this), list))
                        , ErrorHandler.action());
        // The "confetti.show" setting defaults to false, so animation runs when that setting is
        // true or ConfettiUtils.shouldShow() says so.
        boolean shouldShowConfetti = getSharedPreferences("settings", MODE_PRIVATE).getBoolean("confetti.show", false) || ConfettiUtils.shouldShow();
        mConfettiImageView.setAnimationEnabled(shouldShowConfetti);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
        // When the flag is off, locking closed keeps the drawer from being opened by gesture.
        if (FeatureFlags.drawerEnabled) {
            drawerLayout.setDrawerListener(drawerToggle);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 3239 with RESULT_OK reaches the navigator. Other results are ignored
        // here.
        if (requestCode == 3239
                && resultCode == RESULT_OK) {
            stationNavigator.handleResult(this);
        }
    }

    @OnItemClick(R.id.stations_types)
    protected void openType(int position) {
        StationTypeId id = stationTypesAdapter.getType(position);
        // For a personal type the navigator opens the station only while the tutorial is not
        // shown. Any other type opens StationsActivity for that id.
        if (StationHelper.isPersonal(id)) {
            if (!PSTutorialFragment.isShown(this)) {
                stationNavigator.openStation(this, stationTypesAdapter, id);
            }
        } else {
            StationsActivity.start(this, id);
        }
        // After routing, if__4 runs when for__2 returns true and do__11 runs otherwise.
        if (drawerLayout.for__2()) {
            drawerLayout.if__4();
        } else {
            drawerLayout.do__11();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With the drawer enabled, the toggle handles the item first. Otherwise, with the
        // indicator enabled, any item opens StationTypesActivity. onCreate disables the indicator,
        // so that path needs it to be enabled later.
        if (FeatureFlags.drawerEnabled) {
            if (drawerToggle.onOptionsItemSelected(item)) {
                return true;
            }
        } else if (drawerToggle.isDrawerIndicatorEnabled()) {
            StationTypesActivity.start(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back runs if__4 instead of leaving when for__2 returns true.
        if (drawerLayout.for__2()) {
            drawerLayout.if__4();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Static, so it needs no activity instance. It only shows the currently_disabled toast.
     */
    public static void showMessage() {
        ToastUtils.show(R.string.currently_disabled);
    }
}
