/*
 * Landscape tablet variant of the station menu. It inflates the same layout as the tablet menu,
 * binds its own views and sets up its own toolbar and drawer toggle, which it registers with the
 * drawer layout through do__3. On first creation it adds a landscape stations board and the
 * station types list as child fragments. Type and station selection callbacks are accepted but do
 * nothing here.
 */
package ru.yandex.radio.ui.board;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.R;

import ru.yandex.radio.sdk.station.model.StationDescriptor;
import ru.yandex.radio.ui.station.StationTypesFragment;

import unnamed.StationSelectionListener;
import unnamed.StationType;
import unnamed.StationTypeSelectionListener;

public class MenuTabletLandFragment extends MenuFragment implements StationTypeSelectionListener, StationSelectionListener {

    /**
     * Read from the saved state under extra.state.fragment.states when present; otherwise a new
     * Bundle with initial capacity 2.
     */
    private Bundle fragmentStates;
    /**
     * These fields have the same names and view ids as MenuFragment's and hide them inside this
     * class: methods here use these copies, while base methods use the inherited ones.
     */
    @BindView(2131886399)
    public DrawerLayout mDrawerLayout;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    /**
     * A separate toggle from the inherited drawerToggle; this is the one synced, registered with
     * the drawer and asked about menu items here.
     */
    protected ActionBarDrawerToggle drawerToggleLand;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(2130968671, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreateView only inflates, so binding happens here after super.onViewCreated has run.
        ButterKnife.bind(this, view);

        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        drawerToggleLand = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, null, 0, 0);
        drawerToggleLand.setDrawerIndicatorEnabled(true);

        if (savedInstanceState != null) {
            fragmentStates = savedInstanceState.getBundle("extra.state.fragment.states");
        }
        if (fragmentStates == null) {
            fragmentStates = new Bundle(2);
        }

        // On first creation both child fragments are committed in one transaction; after
        // recreation the child fragment manager restores them.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(2131886250, new StationsBoardLandFragment())
                    .replace(2131886402, StationTypesFragment.newInstance(), "station.types")
                    .commit();
        }
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @CallSuper
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // drawerToggleLand is created in onViewCreated, which runs before this method.
        drawerToggleLand.syncState();
        mDrawerLayout.do__3(drawerToggleLand);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle sees the menu item first; true from it ends handling here.
        if (drawerToggleLand.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Left empty, so type selections are ignored in this variant; onStationSelected below is empty
     * in the same way.
     */
    @Override
    public final void onStationTypeSelected(StationType type) {
    }

    @Override
    public final void onStationSelected(StationDescriptor descriptor) {
    }

}
