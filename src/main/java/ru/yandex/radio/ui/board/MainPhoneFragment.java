/*
 * Phone layout of the main screen. It inflates its own layout, places a stations board fragment in
 * a content container, and locks the drawer closed. The options menu opens the station types
 * activity and the profile button opens the profile activity. The board class depends on screen
 * size, and a matching board already in the container is kept. Fragment states read from the
 * instance state seed a newly created board.
 */
package ru.yandex.radio.ui.board;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.yandex.radio.ui.profile.ProfileActivity;
import ru.yandex.radio.ui.station.StationTypesActivity;

import unnamed.DeviceLogs;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class MainPhoneFragment extends DrawerFragment {
    /**
     * Maps fragment class names to saved fragment states; it is non-null after onViewCreated.
     */
    private Bundle savedStates;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (savedInstanceState != null) {
            this.savedStates = savedInstanceState.getBundle("extra.state.fragment.states");
        }
        if (this.savedStates == null) {
            // The 2 is only an initial capacity hint for the bundle.
            this.savedStates = new Bundle(2);
        }
        // Arguments from the activity's intent are forwarded unchanged to the board fragment; they
        // are null when the intent carries none.
        Bundle args = getActivity().getIntent().getBundleExtra("extra.fragment.args");
        FragmentManager childFragmentManager = getChildFragmentManager();
        String boardName = DeviceLogs.isLargeScreen(getActivity()) ? StationsBoardLandFragment.class.getName() : StationsBoardFragment.class.getName();
        replaceFragment(childFragmentManager, boardName, args);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 1 is DrawerLayout.LOCK_MODE_LOCKED_CLOSED, so the drawer cannot be swiped open on this
        // layout.
        this.mDrawerLayout.setDrawerLockMode(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131624019, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item opens the station types screen, and the event is reported as handled.
        openStationTypes();
        return true;
    }

    @OnClick(2131427446)
    void openProfile() {
        ProfileActivity.start(getActivity(), this.mProfileButton);
    }

    @Override
    public final void openStationTypes() {
        super.openStationTypes();
        StationTypesActivity.launch(getActivity());
    }

    private <T extends Fragment> void replaceFragment(FragmentManager fragmentManager, String className, Bundle args) {
        Fragment contentFragment = fragmentManager.findFragmentById(2131427478);
        // A fragment is added only when the container is empty or holds another class, so a board
        // restored after recreation is not added twice.
        if (contentFragment == null || !contentFragment.getClass().getName().equals(className)) {
            Fragment fragment = Fragment.instantiate(getActivity(), className);
            // With nothing saved under this class name the state is null and the fragment starts
            // fresh.
            fragment.setInitialSavedState((Fragment.SavedState) this.savedStates.getParcelable(className));
            fragment.setArguments(args);
            fragmentManager.beginTransaction().add(2131427478, fragment).commit();
        }
    }
}
