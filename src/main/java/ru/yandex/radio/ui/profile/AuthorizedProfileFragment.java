/*
 * Shows a signed-in user's profile: name, login, avatar, whether a subscription is active, and how
 * many tracks are in the likes playlist. onViewCreated subscribes to the repository's user stream,
 * keeping only users with auth data. It also starts or reattaches a ResultLoader whose result
 * fills in the track count; both subscriptions are tied to the lifecycle. Logout runs the passport
 * logout on an io scheduler and clears auth data on the main thread. A subscription button opens
 * the purchase screen.
 */
package ru.yandex.radio.ui.profile;

import unnamed.AppSchedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import ru.yandex.radio.ui.billing.SubscriptionActivity;

import unnamed.User;
import unnamed.PlaylistInfo;
import unnamed.AppActivity;
import unnamed.BaseFragment;
import unnamed.PassportManager;
import unnamed.AppIntents;
import unnamed.ResultLoader;
import unnamed.ViewUtils;
import unnamed.PurchaseFunnel;
import android.support.v4.app.Fragment;

public class AuthorizedProfileFragment extends BaseFragment {

    @BindView(2131427676)
    ImageView mIcon;
    @BindView(2131427678)
    TextView mName;
    @BindView(2131427673)
    TextView mLogin;

    @BindView(2131427906)
    View mWithSubscription;
    @BindView(2131427907)
    View mWithoutSubscription;
    @BindView(2131427852)
    TextView mTracksCount;
    @BindView(2131427601)
    View mLikesPlaylist;
    @BindView(2131427686)
    View mProgress;

    public static Fragment newInstance() {
        return new AuthorizedProfileFragment();
    }

    /**
     * Called for each emitted user that has auth data. The avatar address is built from the
     * account uid, and exactly one of the two subscription views stays visible depending on
     * isValid.
     */
    private void bindProfile(User user) {
        mName.setText(user.getRadioAccount().fullName);
        mLogin.setText(user.getRadioAccount().login);
        Uri uri = Uri.parse("https://avatars.example").buildUpon()
                .appendPath("get")
                .appendPath(user.getRadioAccount().uid)
                .appendPath("islands-200")
                .build();
        Glide.with(this)
                .load(uri)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(mIcon);
        if (user.getSubscription().isValid()) {
            ViewUtils.show(mWithSubscription);
            ViewUtils.hide(mWithoutSubscription);
            return;
        }
        ViewUtils.show(mWithoutSubscription);
        ViewUtils.hide(mWithSubscription);
    }

    private void showTracksCount(PlaylistInfo playlistInfo) {
        ViewUtils.hide(mProgress);
        ViewUtils.show(mTracksCount);
        int tracksCount = playlistInfo.tracksCount;
        // A missing playlist, or one with zero tracks, shows a fixed text and a dimmed, disabled
        // row. Otherwise the quantity string is chosen by count: for 5 tracks it picks the plural
        // form for 5 and fills in 5, and the row is enabled with a click that opens the playlist.
        if (tracksCount == 0 || !playlistInfo.exists) {
            mTracksCount.setText(getResources().getString(2131951829));
            mLikesPlaylist.setAlpha(0.3F);
            mLikesPlaylist.setEnabled(false);
            return;
        }
        mTracksCount.setText(getResources().getQuantityString(2131820552, tracksCount, new Object[]{Integer.valueOf(tracksCount)}));
        mLikesPlaylist.setAlpha(1.0F);
        mLikesPlaylist.setEnabled(true);
        // The listener captures this playlistInfo, so a later result replaces it with the newer
        // one.
        mLikesPlaylist.setOnClickListener(view -> openLikesPlaylist(playlistInfo, view));
    }

    private void openLikesPlaylist(PlaylistInfo playlistInfo, View view) {
        AppIntents.openRadioLikesPlaylist(requireContext(), playlistInfo.uid);
    }

    private static void finishLogout(AppActivity localMainScreenActivity) {
        // Clearing auth data on the repository ends the signed-in state; the hasAuthData filter in
        // onViewCreated then stops bindProfile from running for later users.
        localMainScreenActivity.repository.setAuthData(null);
    }

    /**
     * On a load error only the progress is hidden; the track count stays hidden as set in
     * onViewCreated.
     */
    private void showLoadError(Throwable paramThrowable) {
        ViewUtils.hide(mProgress);
    }

    @OnClick(2131427611) @Optional void logout() {
        AppActivity localMainScreenActivity = (AppActivity) requireActivity();
        PassportManager.getInstance().logout()
                .subscribeOn(AppSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> finishLogout(localMainScreenActivity));
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        return paramLayoutInflater.inflate(2131624027, paramViewGroup, false);
    }

    @Override
    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        ButterKnife.bind(this, paramView);
        this.repository.observeUser()
                .compose(bindToLifecycle())
                .filter(User::hasAuthData)
                .subscribe(user -> bindProfile(user));
        ViewUtils.show(this.mProgress);
        ViewUtils.hide(this.mTracksCount);
        // The loader is keyed "profile_info" and attached to the activity. A first creation calls
        // load, while a recreation with saved state calls reattach instead.
        ResultLoader<PlaylistInfo> loader = new ResultLoader<>(this.cacheStore.stationApi().getSettings(), requireActivity(), "profile_info");
        if (paramBundle == null) {
            loader.load();
        } else {
            loader.reattach();
        }
        // Results are delivered on the main thread because showTracksCount touches views.
        loader.result
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(paramPlaylist -> showTracksCount(paramPlaylist), e -> showLoadError(e));
        // Resumes the enter transition that ProfileActivity postpones in its onCreate.
        requireActivity().supportStartPostponedEnterTransition();
    }

    @OnClick(2131427433) void showSubscriptionFragment() {
        startActivity(SubscriptionActivity.createIntent(requireContext(), "no_limits", PurchaseFunnel.AlertType.PROFILE, null));
    }
}
