/*
 * Toolbar action that submits the current station descriptor, taken from settings, through
 * playback.updateStation. The menu item stays hidden until showIconIfNeeded finds a user-type
 * station that the current user does not own and that is missing from the playback station list. A
 * click takes one snapshot of station and user. Without auth data it asks for login. Otherwise it
 * shows progress while updating, and showAlert turns the resulting AddStatus into a toast or an
 * alert callback. The progress and add_station views are bound when the no-argument
 * onCreateActionView inflates the layout.
 */
package ru.yandex.radio.ui.personal;

import com.trello.rxlifecycle.android.ActivityEvent;
import unnamed.AppSchedulers;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.radio.ui.personal.alerts.PSAlertFragment;
import ru.yandex.radio.R;

import android.support.v4.view.ActionProvider;
import unnamed.AppActivity;
import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import unnamed.Outcome;
import unnamed.PSAlertCallback;
import android.util.Pair;
import unnamed.StationChecks;
import unnamed.StationMapper;
import unnamed.Toasts;
import unnamed.User;
import unnamed.ViewUtils;

public class AddPersonalIconProvider extends ActionProvider {
    private final AppActivity activity;
    /**
     * These are bound only when the no-argument onCreateActionView inflates its layout.
     */
    @BindView(R.id.add_station) View addStation;
    @BindView(R.id.progress) View progress;
    private MenuItem menuItem;
    private View icon;

    public AddPersonalIconProvider(Context context) {
        super(context);
        // The activity is resolved once from the context and then used for lifecycle binding,
        // settings, repository and playback access.
        this.activity = AppActivity.fromContext(getContext());
    }

    @Override
    public View onCreateActionView() {
        View view = LayoutInflater.from(getContext()).inflate(2131623991, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public View onCreateActionView(MenuItem menuItem) {
        // The support ActionProvider's MenuItem overload delegates to the no-argument
        // onCreateActionView, so icon is the inflated layout and progress and addStation are
        // already bound.
        icon = super.onCreateActionView(menuItem);
        // Each click starts a new one-shot request bound to the activity lifecycle. Errors that
        // reach the subscriber are ignored.
        icon.setOnClickListener(v ->
                psAddingEvent()
                        .subscribeOn(AppSchedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(activity.<AddStatus>bindToLifecycle().forSingle())
                        .subscribe(this::showAlert, e -> {
                        }));
        // A long press shows the item title as a toast near the icon, and returning true consumes
        // the long click.
        icon.setOnLongClickListener(v -> {
            Toasts.showToastNearView(getContext(), icon, menuItem.getTitle());
            return true;
        });
        // menuItem must be set before showIconIfNeeded, whose subscriber calls setVisible on it.
        // The item starts hidden until the first visibility result arrives.
        this.menuItem = menuItem;
        this.menuItem.setVisible(false);
        showIconIfNeeded();
        return icon;
    }

    private Single<AddStatus> psAddingEvent() {
        // combineLatest waits until both settings and the user have emitted, and first() then
        // takes a single pair, so a click acts on one snapshot rather than a live stream.
        return Observable.combineLatest(
                activity.settings.observeTracks().map(StationMapper::getDescriptor),
                activity.repository.observeUser(),
                Pair::create)
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .toSingle()
                .flatMap(stationUser -> {
                    StationDescriptor station = stationUser.first;
                    User user = stationUser.second;

                    // This runs on the main thread because of the earlier observeOn, which the
                    // view changes below need. A user without auth data gets NEED_AUTH and no
                    // network call.
                    if (!user.hasAuthData()) {
                        return Single.just(AddStatus.NEED_AUTH);
                    }

                    // Progress replaces the add button while the request runs, and every branch of
                    // showAlert puts them back.
                    ViewUtils.show(progress);
                    ViewUtils.hide(addStation);

                    // Completion maps to OK and any error maps to NETWORK_ERROR, so the update
                    // request itself never makes this Single fail.
                    return activity.playback.updateStation(station)
                            .subscribeOn(AppSchedulers.io())
                            .toSingle(() -> AddStatus.OK)
                            .onErrorReturn(e -> AddStatus.NETWORK_ERROR);
                });
    }

    private void showAlert(AddStatus alert) {
        // Every status hides progress and shows the add button again; only OK also hides the menu
        // item.
        switch (alert) {
            case OK:
                ViewUtils.hide(progress);
                ViewUtils.show(addStation);
                menuItem.setVisible(false);
                Toasts.showToast(activity, 2131952146);
                break;
            case NETWORK_ERROR:
                ViewUtils.hide(progress);
                ViewUtils.show(addStation);
                Toasts.showToast(activity, 2131951824);
                break;
            case NEED_AUTH:
                ViewUtils.hide(progress);
                ViewUtils.show(addStation);
                // The activity must implement PSAlertCallback, otherwise this cast throws
                // ClassCastException.
                PSAlertCallback callback = (PSAlertCallback) activity;
                callback.onAlertSelected(PSAlertFragment.AlertType.NEED_AUTH);
                break;
        }
    }

    private void showIconIfNeeded() {
        // Visibility is re-evaluated on each settings emission, and the subscription ends on the
        // activity's DESTROY event. Example: another user's user-type station that is absent from
        // the station list yields true and shows the item. A non user-type station, or one the
        // current user owns, yields false.
        activity.settings.observeTracks().map(StationMapper::getDescriptor)
                .flatMap(station -> {
                    if (!StationChecks.isUserType(station)) {
                        return Observable.just(Boolean.FALSE);
                    }
                    // Zipping a single station with observeUser pairs it with only the first user
                    // value, so ownership is checked against that user.
                    return Observable.just(station)
                            .zipWith(activity.repository.observeUser(), Pair::new)
                            .flatMap(stationUser -> {
                                StationDescriptor stationDescriptor = stationUser.first;
                                User currentUser = stationUser.second;
                                if (!StationChecks.isOwnedBy(stationDescriptor, currentUser)) {
                                    // This is likewise zipped with only the first station list
                                    // value, and contains relies on StationDescriptor equality.
                                    return Observable.just(stationDescriptor)
                                            .zipWith(activity.playback.stationsSource().observe().map(Outcome::getValue), Pair::new)
                                            .map(stationStationList -> !stationStationList.second.contains(stationStationList.first));
                                } else {
                                    return Observable.just(Boolean.FALSE);
                                }
                            });
                })
                .subscribeOn(AppSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(visible -> menuItem.setVisible(visible));
    }

    /**
     * Outcome of one add attempt; showAlert maps each value to its feedback.
     */
    enum AddStatus {
        OK,
        NEED_AUTH,
        NETWORK_ERROR
    }
}
