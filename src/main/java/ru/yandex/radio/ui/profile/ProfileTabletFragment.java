/*
 * Shows the profile as a child dialog inside a parent fragment, adding AuthorizedProfileFragment
 * or UnauthorizedProfileFragment each time the account uid changes. Each swap adds the chosen
 * fragment to the child back stack under a tag. A back-stack listener removes this fragment from
 * its parent when that stack empties, except when the emptying came from a swap. The listener is
 * registered in onViewCreated and removed in onDestroy.
 */
package ru.yandex.radio.ui.profile;

import rx.Observable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import unnamed.User;
import unnamed.BaseFragment;
import android.support.v4.app.FragmentManager;

public class ProfileTabletFragment extends BaseFragment {

    private FragmentManager fragmentManager;

    private FragmentManager.OnBackStackChangedListener backStackListener;
    private boolean dialogReplaced;

    public static ProfileTabletFragment newInstance() {
        return new ProfileTabletFragment();
    }

    /**
     * An existing dialog is popped first with dialogReplaced set, so onBackStackChanged treats the
     * empty stack as part of a swap and keeps this fragment.
     */
    private void showProfileDialog(User user) {
        if (this.fragmentManager.findFragmentByTag("profile_dialog") != null) {
            this.dialogReplaced = true;
            this.fragmentManager.popBackStackImmediate();
        }
        this.fragmentManager.beginTransaction()
                .add(2131427672,
                        user.hasAuthData() ? AuthorizedProfileFragment.newInstance() : UnauthorizedProfileFragment.newInstance(),
                        "profile_dialog").addToBackStack(null).commit();
    }

    private static String getUid(User user) {
        return user.getRadioAccount().uid;
    }

    private void onBackStackChanged() {
        (new Object[1])[0] = Integer.valueOf(this.fragmentManager.getBackStackEntryCount());
        // For example, pressing back with one entry leaves zero entries and dialogReplaced false,
        // so this fragment removes itself; the flag is then reset for the next change.
        if ((this.fragmentManager.getBackStackEntryCount() <= 0) && (!this.dialogReplaced)) {
            getParentFragment().getChildFragmentManager().beginTransaction().remove(this).commit();
        }
        this.dialogReplaced = false;
    }

    @OnClick(2131427675) void close() {
        getParentFragment().getChildFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        return paramLayoutInflater.inflate(2131624028, paramViewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.fragmentManager.removeOnBackStackChangedListener(this.backStackListener);
        this.backStackListener = null;
        this.fragmentManager = null;
    }

    @Override
    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        ButterKnife.bind(this, paramView);
        Observable<User> localObservable = this.repository.observeUser().distinctUntilChanged(paramUser -> getUid(paramUser));
        // On recreation with saved state, the first emission is skipped so the dialog is not added
        // again on top of the restored child back stack.
        if (paramBundle != null) {
            localObservable = localObservable.skip(1);
        }
        this.fragmentManager = getChildFragmentManager();
        localObservable.compose(bindToLifecycle()).subscribe(paramUser -> showProfileDialog(paramUser));
        // Any earlier listener is removed before a new one is added, so recreating the view does
        // not register it twice.
        if (this.backStackListener != null) {
            this.fragmentManager.removeOnBackStackChangedListener(this.backStackListener);
        }
        this.backStackListener = () -> onBackStackChanged();
        this.fragmentManager.addOnBackStackChangedListener(this.backStackListener);
    }
}
