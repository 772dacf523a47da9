/*
 * Abstract base fragment for the station menu screens. It makes the bound toolbar the activity's
 * action bar, creates a drawer toggle for the bound drawer layout and keeps the profile button
 * image in step with the account state. onCreate subscribes to account changes, onViewCreated
 * builds the toggle and onActivityCreated syncs it, so the toggle must exist before
 * onActivityCreated runs. closeDrawer is a hook that subclasses can override.
 */
package ru.yandex.radio.ui.board;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.R;

import ru.yandex.radio.ui.profile.ProfileActivity;

import unnamed.AccountStates;
import unnamed.BaseFragment;
import unnamed.CacheStrategy;
import unnamed.ImageLoader;
import unnamed.UiSchedulers;

/**
 * Базовое меню станций
 *
 */
public abstract class MenuFragment extends BaseFragment {

    @BindView(2131886399)
    public DrawerLayout mDrawerLayout;
    @BindView(2131886232)
    public ImageView mProfileButton;

    /**
     * Created in onViewCreated and null until then, so onActivityCreated and subclass code that
     * use it depend on that call order.
     */
    protected ActionBarDrawerToggle drawerToggle;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each account change is mapped to a profile and delivered on the main thread, and the
        // subscription is tied to the fragment's lifecycle through bindToLifecycle.
        accountProvider.changes()
                .map(AccountStates.Mapper.INSTANCE)
                .observeOn(UiSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(profile -> {
                    // The subscription starts in onCreate, before views are bound, so an emission
                    // that arrives first finds no button and is skipped.
                    if (mProfileButton != null) {
                        if (!profile.isAuthorized()){
                            mProfileButton.setImageResource(2130837889);
                        }
                        else {
                            // The avatar address is the base address plus get, the user's uid and
                            // islands-200 as path segments; the bitmap is cached on disk and
                            // center-cropped into the button.
                            Uri yapicUri = Uri.parse("https://avatars.example").buildUpon()
                                    .appendPath("get")
                                    .appendPath(profile.user().uid)
                                    .appendPath("islands-200")
                                    .build();
                            ImageLoader.with(this).load(yapicUri).asBitmap().diskCacheStrategy(CacheStrategy.ALL).centerCrop().into(mProfileButton);
                        }
                    }
                });
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        // No toolbar is passed, and both description string resources are 0.
        drawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, null, 0, 0);
        drawerToggle.setDrawerIndicatorEnabled(true);
    }

    @CallSuper
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Matches the indicator to the drawer state once the activity exists; it uses the toggle
        // that onViewCreated created.
        drawerToggle.syncState();
    }

    @OnClick(2131886232)
    public void openProfile() {
        ProfileActivity.start(getActivity(), mProfileButton);
    }


    /**
     * Переопределяется в наследниках; по умолчанию ничего не делает
     */
    public void closeDrawer() {

    }
}
