/*
 * Shows a menu for one track with its title, subtitle and cover, plus actions to open the track
 * elsewhere, share the track or share the station. newInstance puts the track, its playable info
 * and the station descriptor into the arguments bundle. onViewCreated reads all three back, binds
 * the views and fills them. Each action handler calls into AppIntents and then close, which pops
 * the activity's back stack so the menu goes away after any action.
 */
package ru.yandex.radio.ui.player;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

import unnamed.BaseMenuFragment;
import unnamed.CatalogTrack;
import unnamed.PlayableInfo;
import unnamed.Track;
import unnamed.Preconditions2;
import unnamed.ImageUrlBuilder;
import unnamed.AppIntents;
import unnamed.ViewUtils;
import android.support.v4.app.Fragment;

public class TrackMenuFragment extends BaseMenuFragment {

    @BindView(2131427858)
    TextView trackTitle;

    @BindView(2131427857)
    TextView trackSubtitle;

    @BindView(2131427853)
    ImageView cover;

    @BindView(2131427510)
    View downloadFromGP;

    /**
     * track and station are set in onViewCreated from the arguments and read by the click
     * handlers, so those handlers rely on the view having been created first.
     */
    private Track track;
    private StationDescriptor station;
    /**
     * The keys written here must match those read in onViewCreated; all three values are stored as
     * Serializable.
     */
    public static Fragment newInstance(CatalogTrack catalogTrack, StationDescriptor descriptor) {
        Fragment menuFragment = new TrackMenuFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("key.track", catalogTrack.track);
        bundle.putSerializable("key.meta", catalogTrack.info);
        bundle.putSerializable("key.station", descriptor);
        menuFragment.setArguments(bundle);

        return menuFragment;
    }

    @OnClick(2131427432)
    void close() {
        // Pops the top entry of the host activity's fragment manager, not this fragment's child
        // manager.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        return paramLayoutInflater.inflate(2131624033, paramViewGroup, false);
    }

    @Override
    public void onViewCreated(View paramView, Bundle paramBundle) {
        ButterKnife.bind(this, paramView);
        // Missing arguments or any missing key fail here through checkNotNull, instead of failing
        // later inside a click handler.
        Bundle localBundle = Preconditions2.checkNotNull(getArguments());
        this.track = Preconditions2.checkNotNull((Track) localBundle.getSerializable("key.track"));
        PlayableInfo localTrackMeta = Preconditions2.checkNotNull((PlayableInfo) localBundle.getSerializable("key.meta"));
        this.station = Preconditions2.checkNotNull((StationDescriptor) localBundle.getSerializable("key.station"));
        this.trackTitle.setText(localTrackMeta.id);
        this.trackSubtitle.setText(localTrackMeta.name);
        String str = localTrackMeta.extra;
        // A non-empty cover address loads a 200-size image and shows a 100-size thumbnail first.
        // An empty or null address clears any pending Glide request on the view and shows the
        // placeholder directly.
        if (!TextUtils.isEmpty(str)) {
            String fullSizeUrl = ImageUrlBuilder.withSize(str, 200);
            Glide.with(getContext()).load(fullSizeUrl)
                    .thumbnail(Glide.with(getContext()).load(ImageUrlBuilder.withSize(str, 100)).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .centerCrop()
                    .placeholder(2131230879)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(this.cover);
        }
        else {
            Glide.clear(this.cover);
            this.cover.setImageResource(2131230879);
        }
        // The downloadFromGP view is hidden when AppIntents reports the app as installed;
        // otherwise it keeps its layout visibility.
        if (AppIntents.isAppInstalled(getContext())) {
            ViewUtils.hide(this.downloadFromGP);
        }
    }

    @OnClick(2131427855)
    void openTrackOnMusic() {
        AppIntents.openTrack(getContext(), this.track);
        close();
    }

    @OnClick(2131427767)
    void shareStation() {
        AppIntents.shareStation(getContext(), this.station.id());
        close();
    }

    @OnClick(2131427856)
    void shareTrack() {
        AppIntents.shareTrack(getContext(), this.track);
        close();
    }
}
