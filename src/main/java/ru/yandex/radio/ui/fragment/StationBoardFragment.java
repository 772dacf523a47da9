/*
 * Shows a horizontal pager of stations with a title and a button for the current station, all
 * driven by local broadcasts. Stations come from the fragment arguments or from station-list
 * broadcasts. Until a non-empty list arrives, a Handler loop asks the service for stations every
 * five seconds and shows a progress view. Station-change and playable broadcasts rewrite each
 * item's stationState and refresh the current-play button, which scales in when another page is
 * shown. Receivers and the handler exist from onViewCreated until onDestroyView.
 */
package ru.yandex.radio.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.radio.R;
import ru.yandex.radio.Settings;
import ru.yandex.radio.service.DataLayerActionService;
import ru.yandex.radio.ui.activity.player.PlayerNavigator;
import ru.yandex.radio.ui.pager.StationPageItem;
import ru.yandex.radio.ui.pager.StationPagerAdapter;
import ru.yandex.radio.ui.pager.ViewPagerAdapter;
import ru.yandex.radio.ui.pager.ZoomPageTransformer;
import ru.yandex.radio.ui.view.StationIconView;
import ru.yandex.radio.ui.view.StationView;
import ru.yandex.radio.util.Layout;
import ru.yandex.wear.enums.WearActions;
import ru.yandex.wear.enums.PlayableType;
import ru.yandex.wear.enums.StationState;
import ru.yandex.wear.enums.WarningType;
import ru.yandex.wear.models.PlayableModel;
import ru.yandex.wear.models.StationModel;

@Layout(R.layout.fragment_stations_board)
public class StationBoardFragment extends LayoutFragment implements ViewPager.OnPageChangeListener,
        ViewPagerAdapter.PageClickListener<StationPageItem> {

    @BindView(R.id.stations_pager)
    protected ViewPager mStationsPager;
    @BindView(R.id.station_current_play)
    protected StationIconView mBtnCurrentPlay;
    @BindView(R.id.station_current_title)
    protected TextView mStationTitle;
    @BindView(R.id.stations_progress_loading)
    protected RelativeLayout mProgress;

    private StationPagerAdapter stationAdapter;
    private ZoomPageTransformer pageTransformer;
    private Handler handler;
    private Runnable timeoutRunnable;
    /**
     * Backs the adapter. replaceStations swaps in a new list and passes it to the adapter.
     */
    private List<StationPageItem> stationItems = new ArrayList<>();
    /**
     * Id of the station whose page was shown before the list was replaced. initPager captures it,
     * and showStations uses it to restore the position.
     */
    private String currentStationId;
    /**
     * The last scale animation started on the button, kept so it can be cancelled when the button
     * is already at its target scale.
     */
    private ViewPropertyAnimator playAnimator;

    /**
     * Missing or empty lists are ignored, so the refresh loop keeps running. A non-empty list
     * stops the loop before it is shown.
     */
    private final BroadcastReceiver stationsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final List<StationModel> stations = intent.getParcelableArrayListExtra("KEY_VALUE");
            if (stations != null && stations.size() > 0) {
                if (handler != null && timeoutRunnable != null) {
                    handler.removeCallbacks(timeoutRunnable);
                    timeoutRunnable = null;
                }
                showStations(stations);
            }
        }
    };

    private final BroadcastReceiver stationChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final StationModel station = intent.getParcelableExtra("KEY_VALUE");
            if (station != null) {
                updateStation(station);
            }
        }
    };

    /**
     * Sound state maps to station state: PAUSED gives CURRENT_PAUSED, ERROR gives NOT_CURRENT and
     * anything else gives CURRENT_PLAYING. Type NONE overrides this with NOT_CURRENT. Adverts also
     * go to the host activity. For example, a playing advert is forwarded and sets
     * CURRENT_PLAYING.
     */
    private final BroadcastReceiver playableReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final PlayableModel playable = intent.getParcelableExtra("KEY_VALUE");
            if (playable != null) {
                if (playable.type == PlayableType.AD) {
                    forwardPlayable(playable);
                }
                StationState state;
                switch (playable.soundState) {
                    case PAUSED:
                        state = StationState.CURRENT_PAUSED;
                        break;
                    case ERROR:
                        state = StationState.NOT_CURRENT;
                        break;
                    default:
                        state = StationState.CURRENT_PLAYING;
                        break;
                }
                if (playable.type == PlayableType.NONE) {
                    state = StationState.NOT_CURRENT;
                }
                setPlayingState(state);
            }
        }
    };

    /**
     * Empties the board. Except for SERVICE_NOT_AVAILABLE, it restarts the refresh loop, which
     * shows the progress view at once because the list is now empty.
     */
    private final BroadcastReceiver warningReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stationItems.clear();
            if (stationAdapter != null) {
                stationAdapter.notifyDataSetChanged();
            }
            final WarningType status = (WarningType) intent.getSerializableExtra("KEY_VALUE");
            if (status != WarningType.SERVICE_NOT_AVAILABLE) {
                scheduleRefresh(false);
            }
        }
    };

    /**
     * With null stations the key is absent, so onViewCreated starts the refresh loop instead of
     * showing a list.
     */
    public static StationBoardFragment newInstance(ArrayList<StationModel> stations) {
        final Bundle bundle = new Bundle();
        if (stations != null) {
            bundle.putParcelableArrayList("BUNDLE_STATIONS", stations);
        }
        final StationBoardFragment fragment = new StationBoardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Pushes the button up by the difference between display width and height, or by 8dp when they
     * match. For example, 320 by 290 pixels gives a 30-pixel bottom margin.
     */
    private void applyPlayButtonMargins() {
        final WindowManager wm = getActivity().getWindowManager();
        final Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        final int w = size.x;
        final int h = size.y;
        final int diff = Math.abs(w - h);
        final int bottomMargin = diff == 0
                ? getResources().getDimensionPixelOffset(R.dimen.default_margin_padding_8dp) : diff;

        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBtnCurrentPlay.getLayoutParams();
        params.setMargins(0, 0, 0, bottomMargin);

        mBtnCurrentPlay.setLayoutParams(params);
    }

    private void showStations(List<StationModel> stations) {
        // On a repeat call, initPager records the shown station's id before the items are
        // replaced.
        initPager();
        replaceStations(stations);

        // Hides the button first. The branches below scale it back up when a current station is
        // found.
        animatePlayButton(false);
        int playableIndex = -1;
        int playingIndex = -1;
        int index = 0;
        // The first playing or paused item wins. A playing one also resets every other item
        // through updateStation.
        for (StationPageItem stationItem : stationItems) {
            if (stationItem.getModel().stationState == StationState.CURRENT_PLAYING) {
                playableIndex = index;
                playingIndex = index;
                updateStation(stationItem.getModel());
                break;
            } else if (stationItem.getModel().stationState == StationState.CURRENT_PAUSED) {
                playableIndex = index;
                updateCurrentPlay(stationItem.getModel());
                break;
            }
            index++;
        }

        if (playableIndex == -1) {
            // With no current station the button holds no station, so animatePlayButton keeps it
            // hidden and disabled.
            mBtnCurrentPlay.setAppearance(null);
        }

        mProgress.setVisibility(View.GONE);
        // A null state changes no item and only refreshes the adapter.
        setPlayingState((StationState) null);
        // The page shown before the replacement takes precedence. Without it, the pager jumps to
        // the playing station, and otherwise it stays where it is.
        if (currentStationId == null && playingIndex > -1) {
            mStationsPager.setCurrentItem(playingIndex);
        } else if (currentStationId != null) {
            for (int i = 0; i < stations.size(); i++) {
                final StationModel station = stationItems.get(i).getModel();
                if (station.stationId.equalsIgnoreCase(currentStationId)) {
                    mStationsPager.setCurrentItem(i);
                    break;
                }
            }
        }
        stationAdapter.notifyDataSetChanged();
        updateTitle(mStationsPager.getCurrentItem());
        // The answer comes back through playableReceiver, which sets the final play states.
        DataLayerActionService.requestStationPlayable(getActivity());

        // Recomputes the button's scale against the page that is now selected.
        if (mBtnCurrentPlay.getStation() != null) {
            updateCurrentPlay(mBtnCurrentPlay.getStation());
        }
    }

    /**
     * Items that are NOT_CURRENT never change, and every other item takes the new state. For
     * example, items [NOT_CURRENT, CURRENT_PLAYING] with CURRENT_PAUSED become [NOT_CURRENT,
     * CURRENT_PAUSED].
     */
    private void setPlayingState(StationState playingState) {
        for (StationPageItem item : stationItems) {
            if (playingState != null && item.getModel().stationState != StationState.NOT_CURRENT) {
                item.getModel().stationState = playingState;
            }
        }
        if (stationAdapter != null && stationItems.size() > 0) {
            stationAdapter.notifyDataSetChanged();
        }
    }

    private void forwardPlayable(PlayableModel playable) {
        final Activity activity = getActivity();
        if (activity instanceof PlayerNavigator) {
            ((PlayerNavigator) activity).showAdvert(playable);
        }
    }

    /**
     * Gives the item equal to station that station's state and sets every other item to
     * NOT_CURRENT, updating the item views the adapter holds. The button then shows the last item
     * still current, or the given station if none is.
     */
    private void updateStation(StationModel station) {
        final int listSize = stationItems.size();
        if (stationAdapter == null) {
            initPager();
        }
        // A freshly built adapter can hold fewer items than the list, so it is refilled first.
        if (stationAdapter.getCount() < stationItems.size()) {
            stationAdapter.setItems(stationItems);
        }
        StationModel currentStation = station;
        for (int i = 0; i < listSize; i++) {
            final StationView stationView = stationAdapter.getView(i);
            final StationModel model = stationItems.get(i).getModel();
            model.stationState = model.equals(station) ? station.stationState : StationState.NOT_CURRENT;
            if (stationView != null) {
                stationView.setAppearance(model);
            }
            if (model.stationState != StationState.NOT_CURRENT) {
                currentStation = model;
            }
        }
        // updateCurrentPlay indexes stationItems by the pager position, so it is skipped for an
        // empty list.
        if (stationItems.size() > 0) {
            updateCurrentPlay(currentStation);
        }
    }

    /**
     * Replaces any pending runnable, so only one loop runs. Each tick requests stations, shows
     * progress and reschedules itself silently. With no handler nothing is posted. Starting at
     * view creation without stations, requests go out at 0, 5, 10 seconds and so on, until
     * stationsReceiver or onDestroyView removes the runnable.
     */
    private void scheduleRefresh(boolean isSilent) {
        if (timeoutRunnable != null && handler != null) {
            handler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
        if (handler != null) {
            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    showLoading();
                    scheduleRefresh(true);
                }
            };
            handler.postDelayed(timeoutRunnable, 5000);
        }
        if (stationItems.size() == 0 && !isSilent) {
            showLoading();
        }
    }

    /**
     * With no activity or unbound progress view, that tick sends no request, but the loop still
     * reschedules.
     */
    private void showLoading() {
        if (getActivity() != null && mProgress != null) {
            DataLayerActionService.requestStations(getActivity());
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    private void replaceStations(List<StationModel> stations) {
        stationItems.clear();
        stationAdapter.notifyDataSetChanged();
        stationItems = toStationItems(stations);
        stationAdapter.setItems(stationItems);
    }

    /**
     * The button scales up unless the station it held before equals the selected page's station.
     * That comparison is made before setAppearance replaces the station.
     */
    private void updateCurrentPlay(StationModel station) {
        setBackgroundStation(station.backgroundColor);
        if (mBtnCurrentPlay != null) {
            final boolean isEqualStation = mBtnCurrentPlay.getStation() != null &&
                    mBtnCurrentPlay.getStation()
                    .equals(stationItems.get(mStationsPager.getCurrentItem()).getModel());

            mBtnCurrentPlay.setAppearance(station);
            mBtnCurrentPlay.setVisibility(View.VISIBLE);

            animatePlayButton(!isEqualStation);
        }
    }

    private void notifyPlayerSync(boolean syncPlayable) {
        final Activity activity = getActivity();
        if (activity instanceof PlayerNavigator) {
            ((PlayerNavigator) activity).onSyncPlayableChanged(syncPlayable);
        }
    }

    private List<StationPageItem> toStationItems(List<StationModel> stationModels) {
        final List<StationPageItem> list = new ArrayList<>();
        for (StationModel model : stationModels) {
            list.add(new StationPageItem(R.layout.view_station_item, model));
        }
        return list;
    }

    /**
     * On the first call, builds the adapter and zoom transformer, keeps three pages offscreen on
     * each side and listens for page changes. On later calls, it only records the shown station's
     * id.
     */
    private void initPager() {
        if (stationAdapter != null) {
            final StationView stationView = stationAdapter.getView(mStationsPager.getCurrentItem());
            final StationModel stationModel = stationView != null ? stationView.getStationModel() : null;
            currentStationId = stationModel != null ? stationModel.stationId : null;
        }
        if (stationAdapter == null) {
            stationAdapter = new StationPagerAdapter();
            stationAdapter.setClickListener(this);

            pageTransformer = new ZoomPageTransformer();

            mStationsPager.setOffscreenPageLimit(3);
            mStationsPager.setAdapter(stationAdapter);
            mStationsPager.setPageTransformer(false, pageTransformer);

            mStationsPager.addOnPageChangeListener(this);
        }
    }

    private void updateTitle(int position) {
        // Positions outside the list are ignored.
        if (stationItems.size() > 0 && stationItems.size() > position) {
            final StationModel station = stationItems.get(position).getModel();
            mStationTitle.setTextColor(station.backgroundColor);
            mStationTitle.setText(station.name);
        }
    }

    /**
     * A button without a station is hidden instantly and disabled. A button already at the target
     * scale has any running animation cancelled. Otherwise it scales over 300 ms. In both of the
     * last two cases, it is enabled only when the target is full size, and the flag is set right
     * away, not when the animation ends.
     */
    private void animatePlayButton(boolean isAnimationUp) {
        if (mBtnCurrentPlay != null && mBtnCurrentPlay.getStation() == null) {
            mBtnCurrentPlay.setScaleX(0.f);
            mBtnCurrentPlay.setScaleY(0.f);
            mBtnCurrentPlay.setEnabled(false);
            return;
        }
        if (mBtnCurrentPlay != null) {
            final float scale = mBtnCurrentPlay.getScaleX();
            final float targetScale = isAnimationUp ? 1.0f : 0.f;
            if (scale == targetScale) {
                if (playAnimator != null) { // stop a running animation
                    playAnimator.cancel();
                }
                mBtnCurrentPlay.setEnabled(targetScale == 1.0f);
                return;
            }

            playAnimator = mBtnCurrentPlay.animate().setDuration(300).scaleX(targetScale).scaleY(targetScale);
            mBtnCurrentPlay.setEnabled(targetScale == 1.0f);
        }
    }

    /**
     * The broadcast goes out only when the stored color actually changes. SkipBlockedActivity
     * reacts to it.
     */
    private void setBackgroundStation(int color) {
        if (Settings.getInstance().getBackgroundColor() != color) {
            Settings.getInstance().setBackgroundColor(color);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("INTENT_FILTER_UPDATE_BACKGROUND"));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageSelected(int position) {
        final StationModel station = stationItems.get(position).getModel();
        // The button appears only when the selected station is not the current one, offering a way
        // back to it.
        animatePlayButton(station.stationState == StationState.NOT_CURRENT);
        final StationView stationView = stationAdapter.getView(position);
        if (stationView != null) {
            stationView.setAppearance(station);
        }
        mStationTitle.setTextColor(station.backgroundColor);
        mStationTitle.setText(station.name);
    }

    @Override
    public void onItemClick(View view, StationPageItem data, int position) {
        if (data != null) {
            StationModel station = data.getModel();
            // Tapping a station that is not playing requests a switch and reports sync off.
            // Tapping the playing station only reports sync on.
            final boolean isPlay = data.getModel().stationState != StationState.CURRENT_PLAYING;
            if (isPlay) {
                DataLayerActionService.changeStation(getActivity(), station.stationId);
            }
            notifyPlayerSync(!isPlay);
        }
    }

    @OnClick(R.id.station_current_play)
    void onCurrentStationClick() {
        // A hidden button holds no station, so taps on it report nothing.
        if (mBtnCurrentPlay != null && mBtnCurrentPlay.getStation() != null) {
            notifyPlayerSync(true);
        }
    }

    @Override
    public void onDestroyView() {
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
        manager.unregisterReceiver(stationChangeReceiver);
        manager.unregisterReceiver(playableReceiver);
        manager.unregisterReceiver(stationsReceiver);
        manager.unregisterReceiver(warningReceiver);

        // The pending runnable is removed before the handler is nulled. scheduleRefresh and
        // stationsReceiver check the handler for null, so later calls post nothing.
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }

        handler = null;

        // Releases the adapter, and the next view starts with a new pager setup through initPager.
        if (stationAdapter != null) {
            stationAdapter.release();
            stationAdapter = null;
        }
        pageTransformer = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBtnCurrentPlay.setAnimating(false);
        mBtnCurrentPlay.setIconPadding(1);

        applyPlayButtonMargins();

        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.registerReceiver(stationsReceiver, new IntentFilter(WearActions.STATIONS.getPath(getActivity())));
        localBroadcastManager.registerReceiver(stationChangeReceiver, new IntentFilter(WearActions.STATION_CHANGE.getPath(getActivity())));
        localBroadcastManager.registerReceiver(playableReceiver, new IntentFilter(WearActions.STATION_PLAYABLE.getPath(getActivity())));
        localBroadcastManager.registerReceiver(warningReceiver, new IntentFilter(WearActions.WARNING.getPath(getActivity())));

        // Must exist before scheduleRefresh below, which posts nothing without a handler, so the
        // refresh loop would never start.
        handler = new Handler();

        final Bundle args = getArguments();
        if (args != null) {
            final ArrayList<StationModel> stations = args.getParcelableArrayList("BUNDLE_STATIONS");
            if (stations != null) {
                showStations(stations);
            } else {
                scheduleRefresh(false);
            }
        } else {
            scheduleRefresh(false);
        }
    }
}
