/*
 * Tablet layout of the main screen: a stations board fills the main area, and the drawer holds a
 * stack of station type and station list pages with its own menu toolbar. Choosing a station
 * replaces the drawer page and pushes a back-stack entry. The profile opens as a tagged fragment
 * in another container, on the same child back stack. updateLayout reruns on every back-stack
 * change, and isEnabled handles back by popping drawer or profile entries.
 */
package ru.yandex.radio.ui.board;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.yandex.radio.ui.personal.PersonalFragment;
import ru.yandex.radio.ui.profile.ProfileTabletFragment;
import ru.yandex.radio.ui.station.StationTypesFragment;
import ru.yandex.radio.ui.station.StationsFragment;

import unnamed.Availability;
import unnamed.DeviceLogs;
import unnamed.FatStationDescriptor;
import unnamed.Origin;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import unnamed.Station;
import unnamed.StationChecks;
import unnamed.StationListener;
import unnamed.StationStarter;
import unnamed.ViewUtils;

public class MainTabletFragment extends DrawerFragment implements StationListener, Availability {
    @BindView(2131427511)
    ViewGroup mDrawerContent;
    @BindView(2131427616)
    Toolbar mMenuToolbar;
    /**
     * Title for the current drawer page; it is set when a station is chosen and kept across
     * recreation through the saved state.
     */
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131624020, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        this.mMenuToolbar.getMenu().clear();
        // A navigation press runs the same back handling as isEnabled.
        this.mMenuToolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the left inset is 88dp in pixels; at density
        // 2.0 that is 176 px.
        this.mMenuToolbar.setContentInsetsAbsolute((int) TypedValue.applyDimension(1, 88.0f, getResources().getDisplayMetrics()), 0);
        FragmentManager childFragmentManager = getChildFragmentManager();
        String boardName = DeviceLogs.isLargeScreen(getActivity()) ? StationsBoardLandFragment.class.getName() : StationsBoardFragment.class.getName();
        Fragment contentFragment = childFragmentManager.findFragmentById(2131427772);
        // Adds the board only if the container is empty or holds another class, keeping a restored
        // board.
        if (contentFragment == null || !contentFragment.getClass().getName().equals(boardName)) {
            childFragmentManager.beginTransaction().add(2131427772, Fragment.instantiate(getActivity(), boardName)).commit();
        }
        // Only a fresh start installs the station types page; after recreation the restored drawer
        // fragments stay and the saved title is reused.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(2131427511, StationTypesFragment.newInstance()).commit();
        } else {
            this.title = savedInstanceState.getString("state.title");
        }
        // Called once directly because the listener below fires only on later back-stack changes.
        updateLayout();
        getChildFragmentManager().addOnBackStackChangedListener(() -> updateLayout());
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        out.putString("state.title", this.title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (this.drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStationChosen(Station station) {
        Fragment stationsFragment;
        // User stations open the personal screen; any other station is passed as the type whose
        // stations to list.
        if (StationChecks.isUserStation(station)) {
            stationsFragment = PersonalFragment.newInstance();
        } else {
            Bundle b = new Bundle();
            b.putSerializable("extra.station.type", station);
            stationsFragment = StationsFragment.newInstance(b);
        }
        this.title = station.name;
        // The back-stack entry raises the drawer depth, so updateLayout shows the menu toolbar
        // with this title.
        getChildFragmentManager().beginTransaction().replace(2131427511, stationsFragment).addToBackStack(null).commit();
    }

    @Override
    public final void onStationTuneRequested(FatStationDescriptor stationDescriptor) {
        Bundle b = new Bundle();
        b.putSerializable("extra.station", stationDescriptor);
        // The title is not changed here, so the toolbar keeps the last station name.
        getChildFragmentManager().beginTransaction().replace(2131427511, StationsFragment.newInstance(b)).addToBackStack(null).commit();
    }

    @Override
    public final void onStationSelected(FatStationDescriptor station) {
        StationStarter.playStation(getActivity(), station.station, Origin.MENU);
    }

    @Override
    public final void openStationTypes() {
        super.openStationTypes();
        this.mDrawerLayout.openDrawer(GravityCompat.START);
    }

    @OnClick(2131427446)
    void openProfile() {
        // The "profile" tag lets updateLayout and isEnabled find it; its entry sits on the same
        // back stack as the drawer pages.
        getChildFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).setReorderingAllowed(true).add(2131427674, ProfileTabletFragment.newInstance(), "profile").addToBackStack(null).commit();
    }

    private void onNavigationClick(View view) {
        isEnabled();
    }

    // The menu toolbar is shown only while the drawer has a back stack
    private void updateLayout() {
        // The profile's entry is on the same stack, so it is subtracted to count drawer pages
        // only. Two station pages plus an open profile give 3 - 1 = 2 and the toolbar shows; a
        // profile alone gives 1 - 1 = 0 and it hides.
        int drawerDepth = getChildFragmentManager().getBackStackEntryCount();
        Fragment profile = getChildFragmentManager().findFragmentByTag("profile");
        if (profile != null && !profile.isRemoving()) {
            drawerDepth--;
        }
        if (drawerDepth <= 0) {
            ViewUtils.hide(this.mMenuToolbar);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and 17 is CENTER, so the drawer content
            // keeps its own height and sits centered.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.gravity = 17;
            this.mDrawerContent.setLayoutParams(layoutParams);
            return;
        }
        ViewUtils.show(this.mMenuToolbar);
        // The content fills the drawer with gravity 48 (TOP) and is pushed down by the theme's
        // action bar height, leaving room for the menu toolbar above it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        TypedValue tv = new TypedValue();
        getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        layoutParams.setMargins(0, TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics()), 0, 0);
        layoutParams.gravity = 48;
        this.mDrawerContent.setLayoutParams(layoutParams);
        this.mMenuToolbar.setTitle(this.title);
    }

    // Steps back inside the drawer or closes the profile screen; returns whether anything was handled
    @Override
    public final boolean isEnabled() {
        // With the drawer open, back pops one drawer page, or closes the drawer if there is
        // nothing to pop; either way the press counts as handled.
        if (this.mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            if (!getChildFragmentManager().popBackStackImmediate()) {
                this.mDrawerLayout.closeDrawers();
            }
            return true;
        }
        // Reached only with the drawer closed; popBackStack here runs asynchronously.
        if (getChildFragmentManager().findFragmentByTag("profile") != null) {
            getChildFragmentManager().popBackStack();
            return true;
        }
        return false;
    }
}
