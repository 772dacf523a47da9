/*
 * Tablet station menu that hosts two child areas: a stations board chosen by orientation, and a
 * menu pane that drills down from station types to stations and then child stations. Each
 * selection replaces the pane and pushes a back stack entry. updateLayout shows the menu toolbar
 * with the chosen title only when that back stack is not empty. The title is kept across
 * recreation through the saved state. A back press pops one pane level when new__2 reports true
 * for the left side.
 */
package ru.yandex.radio.ui.board;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.yandex.radio.sdk.station.model.StationDescriptor;
import ru.yandex.radio.ui.station.StationTypesFragment;
import ru.yandex.radio.ui.station.StationsFragment;

import unnamed.BackPressHandler;
import unnamed.ChildFragmentManager;
import unnamed.DisplayUtils;
import unnamed.MenuTabletNavigationListener;
import unnamed.StationLauncher;
import unnamed.StationOrigin;
import unnamed.StationSelectionListener;
import unnamed.StationType;
import unnamed.StationTypeSelectionListener;

public class MenuTabletFragment extends MenuFragment implements StationTypeSelectionListener, StationSelectionListener, BackPressHandler {

    @BindView(2131886401)
    public Toolbar mMenuToolbar;
    @BindView(2131886402)
    public ViewGroup mContentStations;

    /**
     * Name of the station type picked last; it is shown on the menu toolbar at nested levels and
     * saved under state.title.
     */
    private String title;


    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        // Views are bound here, so onViewCreated can read mMenuToolbar and mContentStations.
        View mView = inflater.inflate(2130968671, container, false);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMenuToolbar.getMenu().clear();
        mMenuToolbar.setNavigationOnClickListener(MenuTabletNavigationListener.create(this));

        // The left inset is 88dp converted to pixels for the screen density, for example 176 px at
        // density 2.0; the right inset is 0.
        mMenuToolbar.setContentInsetsAbsolute((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 88, getResources().getDisplayMetrics()), 0);

        final ChildFragmentManager childFragmentManager = getChildFragmentManager();
        // The board class depends on orientation. If the fragment already in the board container
        // has another class, for example after rotation, a new one replaces it; otherwise the
        // existing one is kept.
        final String fragmentTag = DisplayUtils.isLandscape(getActivity())
                ? StationsBoardLandFragment.class.getName() : StationsBoardFragment.class.getName();
        Fragment boardFg = childFragmentManager.findFragmentById(2131886250);
        if (boardFg == null || !boardFg.getClass().getName().equals(fragmentTag)) {
            boardFg = Fragment.instantiate(getActivity(), fragmentTag);
            childFragmentManager.beginTransaction().replace(2131886250, boardFg).commit();
        }
        // On first creation the pane starts at the station types list. On recreation the child
        // fragment manager restores the pane and its back stack, so only the title has to be read
        // back.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(2131886402, StationTypesFragment.newInstance(), "station.types").commit();
        } else {
            title = savedInstanceState.getString("state.title");
        }

        // обновим вид и выставим/уберем тулбар, если показываем корневое меню
        // или меню подстанций -- без тулбара
        updateLayout();
        // Runs updateLayout again each time the child back stack changes, so pushing or popping a
        // level switches the toolbar and pane layout.
        getChildFragmentManager().addOnBackStackChangedListener(this::updateLayout);
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    private void updateLayout () {
        // An empty back stack means the root types list: the toolbar is hidden, and the pane wraps
        // its content and is centered.
        if (getChildFragmentManager().getBackStackEntryCount() == 0) {
            mMenuToolbar.setVisibility(View.GONE);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,0,0,0);
            layoutParams.gravity = Gravity.CENTER;
            mContentStations.setLayoutParams(layoutParams);

        } else {
            mMenuToolbar.setVisibility(View.VISIBLE);

            // At a nested level the pane fills its parent below a top margin equal to the theme's
            // action bar height, so it starts under the visible menu toolbar.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            TypedValue tv = new TypedValue();
            getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);

            int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            layoutParams.setMargins(0,actionBarHeight,0,0);
            layoutParams.gravity = Gravity.TOP;
            mContentStations.setLayoutParams(layoutParams);

            mMenuToolbar.setTitle(title);
        }


    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the title is saved; the pane fragments and the back stack come back through the
        // child fragment manager.
        outState.putString("state.title", title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle sees the item first, and true from it ends handling there.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStationTypeSelected(StationType type) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable("extra.station.type", type);

        // The title is set before the commit, so the back stack listener shows this type's name
        // when it calls updateLayout.
        title = type.mName;
        // Shows the stations of this type in the pane and pushes a back stack entry; every level
        // reuses the tag station.types.
        getChildFragmentManager().beginTransaction().replace(2131886402, StationsFragment.newInstance(bundle), "station.types").addToBackStack()
                .commit();

    }

    @Override
    public final void onStationSelected(StationDescriptor descriptor) {
        // A station with no child stations is launched at once with the menu as origin. A station
        // with children opens another stations level, pushed on the back stack, and the title
        // stays that of the current type.
        if (descriptor.getChildStations().isEmpty()) {
            StationLauncher.launch(getActivity(), descriptor, StationOrigin.MENU);
        } else {
            final Bundle arguments = new Bundle();
            arguments.putSerializable("extra.station", descriptor);
            getChildFragmentManager().beginTransaction().replace(2131886402, StationsFragment.newInstance(arguments), "station.types").addToBackStack()
                    .commit();
        }
    }

    @Override
    public final void closeDrawer() {
        super.closeDrawer();
        // Calls the base hook first, then for__3 on the drawer layout for the left side.
        mDrawerLayout.for__3(Gravity.LEFT);
    }

    @Override
    public final boolean handleBackPressed() {
        // Returns true, meaning the press is consumed, only when new__2 is true for the left side.
        // In that case one pane level is popped at once, and if nothing was left to pop, int__2 is
        // called for the left side instead. When it returns false, the caller handles the back
        // press.
        if (mDrawerLayout.new__2(Gravity.LEFT)) {
            if (!getChildFragmentManager().popBackStackImmediate()) {
                mDrawerLayout.int__2(Gravity.LEFT);
            }
            return true;
        } else {
            return false;
        }
    }
}
