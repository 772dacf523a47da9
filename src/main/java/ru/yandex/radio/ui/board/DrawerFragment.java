/*
 * Base fragment for screens with a drawer layout, a toolbar installed as the activity's action
 * bar, and a profile button that shows the user's avatar. onCreate subscribes to user updates on
 * the main thread for the fragment's lifecycle. onViewCreated binds the views and builds the
 * drawer toggle, which onActivityCreated then syncs. Subclasses override openStationTypes, whose
 * base version does nothing.
 */
package ru.yandex.radio.ui.board;

import rx.android.schedulers.AndroidSchedulers;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import unnamed.AppSchedulers;
import unnamed.BaseFragment;
import unnamed.User;

public abstract class DrawerFragment extends BaseFragment {
    /**
     * Created in onViewCreated; onActivityCreated calls syncState on it and relies on that having
     * run first.
     */
    protected ActionBarDrawerToggle drawerToggle;
    @BindView(2131427622)
    DrawerLayout mDrawerLayout;
    @BindView(2131427446)
    ImageView mProfileButton;
    @BindView(2131427848)
    Toolbar mToolbar;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.drawerToggle.syncState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription starts in onCreate, before any view exists, which is why
        // loadProfileAvatar checks that the button is bound.
        this.repository.observeUser().observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(user -> loadProfileAvatar(user));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        ((AppCompatActivity) getActivity()).setSupportActionBar(this.mToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        // No toolbar is passed, so the toggle works through the activity's action bar, with zero
        // for both description strings.
        this.drawerToggle = new ActionBarDrawerToggle(getActivity(), this.mDrawerLayout, null, 0, 0);
        this.drawerToggle.setDrawerIndicatorEnabled(true);
    }

    private void loadProfileAvatar(User user) {
        if (this.mProfileButton != null) {
            // A user without auth data gets a fixed placeholder image and no network load.
            if (!user.hasAuthData()) {
                this.mProfileButton.setImageResource(2131231066);
                return;
            }
            // The avatar URL path is built from the account uid. Every disk cache layer is used,
            // and dontAnimate shows the bitmap without a fade.
            Glide.with(this).load(Uri.parse("https://avatars.example").buildUpon().appendPath("get").appendPath(user.getRadioAccount().uid).appendPath("islands-200").build()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(this.mProfileButton);
        }
    }

    public void openStationTypes() {
    }
}
