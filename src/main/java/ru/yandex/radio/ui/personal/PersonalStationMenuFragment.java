/*
 * Menu overlay for one station descriptor passed in through the arguments, showing its name, cover
 * and a subtitle. When the first user value arrives, updateView hides actions by ownership. Owners
 * lose remove; others lose settings, and lose share for a private station. Each action closes the
 * menu by popping the back stack.
 */
package ru.yandex.radio.ui.personal;

import unnamed.AppSchedulers;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.radio.ui.personal.configurator.PersonalConfiguratorActivity;
import ru.yandex.wear.R;

import unnamed.BaseFragment;
import android.support.v4.app.Fragment;
import unnamed.StationChecks;
import unnamed.StationColors;
import unnamed.StationSharer;
import unnamed.ImageUrlBuilder;
import unnamed.User;
import unnamed.ViewUtils;

public class PersonalStationMenuFragment extends BaseFragment {
    @BindView(R.id.track_title)
    TextView mTrackTitle;
    @BindView(R.id.subtitle)
    TextView mSubtitle;
    @BindView(R.id.cover)
    ImageView mCover;
    @BindView(R.id.share_station)
    View mShareStation;
    @BindView(R.id.remove_station)
    View mRemoveStation;
    @BindView(R.id.station_settings)
    View mStationSettings;

    private StationDescriptor station;

    /**
     * The descriptor is stored as a Serializable under key.station, so it survives fragment
     * recreation and is read back in onViewCreated.
     */
    public static Fragment newInstance(StationDescriptor station) {
        Fragment fragment = new PersonalStationMenuFragment();
        Bundle args = new Bundle();
        args.putSerializable("key.station", station);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(2131624026, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        // The arguments must come from newInstance; a fragment created otherwise has null
        // arguments and fails here.
        station = (StationDescriptor) getArguments().getSerializable("key.station");

        mTrackTitle.setText(station.name());
        mCover.setBackground(StationColors.stationCoverDrawable(getContext(), station));

        String icon = station.icon().imageUrl;
        String correctedLink = ImageUrlBuilder.withLargeSize(icon);

        // Glide caches the source image on disk and cross-fades it into mCover, over the station
        // color drawable already set as its background.
        Glide.with(getContext())
                .load(correctedLink)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(mCover);

        // first() takes a single user value, so the layout reflects the user at open time only.
        // bindToLifecycle drops the result if the view goes away first.
        repository.observeUser()
                .first()
                .compose(bindToLifecycle())
                .subscribeOn(AppSchedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::updateView);
    }

    private void updateView(User user) {
        // Example for an owned public station with 5 listeners: the quantity string gets 5 both to
        // pick its plural form and to fill in the number. Zero listeners uses a separate string,
        // and a private owned station shows a fixed text.
        if (StationChecks.isOwnedBy(station, user)) {
            ViewUtils.hide(mRemoveStation);
            if (!station.isPublic()) {
                mSubtitle.setText(2131952106);
            } else {
                int listeners = station.listeners();

                String subtitle = listeners > 0 ?
                        getResources().getQuantityString(2131820553, listeners, listeners) :
                        getResources().getString(2131951826);
                mSubtitle.setText(subtitle);
            }
        } else {
            // For another user's station the subtitle is that owner's login and settings are
            // hidden. Share stays visible only when the station is public.
            mSubtitle.setText(station.login());
            ViewUtils.hide(mStationSettings);
            if (!station.isPublic()) {
                ViewUtils.hide(mShareStation);
            }
        }
    }

    @OnClick({R.id.close, R.id.overlay})
    void close() {
        // Both the close button and the overlay lead here, and so does each action below.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @OnClick(R.id.station_settings)
    void openSettings() {
        PersonalConfiguratorActivity.start(getActivity(), false);
        close();
    }

    @OnClick(R.id.remove_station)
    void removeStation() {
        // Removal is fire-and-forget: the menu closes at once, success does nothing, and
        // logRemoveError ignores any failure.
        playback.removeStation(station.id())
                .subscribe(PersonalStationMenuFragment::doNothing, PersonalStationMenuFragment::logRemoveError);
        close();
    }

    @OnClick(R.id.share_station)
    void shareStation() {
        // popBackStack only schedules the pop, so the fragment is still attached when sharing
        // starts right after.
        close();
        StationSharer.shareStationOrWarn(getActivity(), station);
    }

    private static void doNothing() {
        // do nothing
    }

    private static void logRemoveError(Throwable throwable) {
        // Ignore
    }
}
