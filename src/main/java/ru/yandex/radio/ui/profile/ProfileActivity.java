/*
 * Hosts the profile screen in its own activity. onCreate postpones the enter transition and
 * subscribes to the repository's user stream, passing a user on only when the account uid changes.
 * showProfile finishes the activity for a user without auth data. Otherwise it stores the user,
 * puts AuthorizedProfileFragment in the container and rebuilds the options menu, which then offers
 * a logout item. Choosing that item logs out through PassportManager and then clears auth data in
 * the repository.
 */
package ru.yandex.radio.ui.profile;

import unnamed.AppSchedulers;
import rx.android.schedulers.AndroidSchedulers;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import unnamed.User;
import unnamed.ResultActivity;
import unnamed.PassportManager;
import unnamed.ViewUtils;
import unnamed.Theme;
import android.support.v4.app.Fragment;

public class ProfileActivity extends ResultActivity {

    @BindView(2131427848)
    Toolbar mToolbar;

    private User profile;

    /**
     * From Lollipop on, the given view is shared into the new activity under the name "avatar";
     * older versions start it without a transition.
     */
    public static void start(Activity activity, View view) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.startActivity(intent,
                    ActivityOptions.makeSceneTransitionAnimation(activity, view, "avatar").toBundle());
            return;
        }
        activity.startActivity(intent);
    }

    private void showProfile(User user) {
        // A user without auth data closes the screen before any fragment is shown.
        if (!user.hasAuthData()) {
            finish();
            return;
        }
        this.profile = user;
        Fragment fragment;
        if (profile.hasAuthData()) {
            fragment = AuthorizedProfileFragment.newInstance();
        }
        else {
            fragment = UnauthorizedProfileFragment.newInstance();
        }
        // commitAllowingStateLoss lets the swap run even if the emission arrives after the
        // activity's state was saved.
        getSupportFragmentManager().beginTransaction().replace(2131427478, fragment).commitAllowingStateLoss();
        invalidateOptionsMenu();
    }

    private static String getUid(User user) {
        return user.getRadioAccount().uid;
    }

    private void logout() {
        this.repository.setAuthData(null);
    }

    @Override
    public final int themeResId(Theme theme) {
        if (theme == Theme.LIGHT) {
            return 2132017179;
        }
        return 2132017180;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131623978);
        ButterKnife.bind(this);
        setSupportActionBar(this.mToolbar);
        supportPostponeEnterTransition();
        // distinctUntilChanged on the uid stops repeated emissions for the same account from
        // replacing the fragment again.
        this.repository.observeUser()
                .distinctUntilChanged(user -> getUid(user))
                .compose(bindToLifecycle())
                .subscribe(user -> showProfile(user));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        User profile = this.profile;
        // The logout menu is inflated only after a signed-in user has been stored; before the
        // first emission profile is null and no logout item is added.
        if (profile != null && profile.hasAuthData()) {
            getMenuInflater().inflate(2131689478, menu);
            ViewUtils.tintMenuIcon(this, menu.findItem(2131427611));
            return super.onCreateOptionsMenu(menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != 2131427611) {
            return super.onOptionsItemSelected(item);
        }
        PassportManager.getInstance().logout()
                .subscribeOn(AppSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> logout());
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        supportFinishAfterTransition();
        return true;
    }
}
