/*
 * Handles a deep link by parsing the intent's data URI. Empty and dashboard links restart the
 * welcome activity in a new task, station links load the station together with the current user,
 * and any other link type just finishes. A loaded station is either played, after which the
 * activity finishes, or an alert fragment is shown instead. While an alert is up, the activity
 * watches the back stack and closes itself once the alert is gone. Load subscriptions go into one
 * CompositeSubscription, which is cleared on destroy and before each new intent.
 */
package ru.yandex.radio.ui.scheme;

import ru.yandex.radio.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.radio.app.WelcomeActivity;
import ru.yandex.radio.ui.common.RotorAlert;
import ru.yandex.radio.ui.personal.alerts.PSAlertFragment;

import unnamed.AppActivity;
import unnamed.AppSchedulers;
import unnamed.DefaultRotorAlert;
import unnamed.DeepLinkParser;
import android.support.v4.app.FragmentManager;
import android.util.Pair;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import unnamed.Origin;
import unnamed.ResultLoader;
import unnamed.StationChecks;
import unnamed.StationStarter;
import unnamed.StationsSource;
import unnamed.TypeTag;
import unnamed.User;
import unnamed.ViewUtils;

public class SchemeActivity extends AppActivity {

    /**
     * Holds the pending station load so that onDestroy and onNewIntent can cancel it before a
     * stale result arrives.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final StationsSource stationsSource2 = stationsSource;
    private final Observable<User> stateStream = repository.observeUser();

    /**
     * Becomes true once the back stack has held entries. Until then, an empty back stack does not
     * finish the activity.
     */
    private boolean progressShown = false;

    @BindView(R.id.layout_progress)
    View mProgressInfoHolder;

    private void openWelcome() {
        final Intent intent = new Intent(this, WelcomeActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void openStation(final TypeTag stationTag, boolean reload) {
        // first() takes only the current user, so later user changes do not start navigation
        // again.
        final Observable<User> firstUser = stateStream.first();
        final Observable<StationDescriptor> loadStation = stationsSource2.loadStation(stationTag);

        final Observable<Pair<StationDescriptor, User>> descriptorStream =
                Observable.combineLatest(loadStation, firstUser, Pair::create);

        final ResultLoader<Pair<StationDescriptor, User>> loader
                = new ResultLoader<>(descriptorStream, this, "open_ps");
        // After recreation, reattach() is used instead of load(). Both go through a loader keyed
        // by the same "open_ps" tag.
        final Observable<Pair<StationDescriptor, User>> resultStream = reload ?
                loader.reattach() : loader.load();

        subscriptions.add(resultStream
                .subscribeOn(AppSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> onNavigationResult(pair))
        );
    }

    private void handleDeepLink(DeepLinkParser.ParseResult parseResult, boolean restored) {
        switch (parseResult.type) {
            case NONE:
            case DASHBOARD:
                openWelcome();
                break;
            case STATION:
                // The parser is expected to store a TypeTag under "station_id"; any other type
                // makes this cast throw.
                openStation((TypeTag) parseResult.params.get("station_id"), restored);
                break;
            default:
                finish();
        }
    }

    private void waitForFragmentTransactions(final FragmentManager fm) {
        // Every back stack change runs the check again to see whether an alert is still on screen.
        fm.addOnBackStackChangedListener(() -> onFragmentStackChecked(fm));
    }

    private void onNavigationResult(final Pair<StationDescriptor, User> result) {
        // first is the station and second is the user, matching the argument order given to
        // Pair::create in openStation.
        StationDescriptor descriptor = result.first;
        User user = result.second;
        FragmentManager supportFragmentManager = getSupportFragmentManager();

        // A NONE descriptor gets a generic alert instead of playback.
        if (descriptor.equals(StationDescriptor.NONE)) {
            RotorAlert.showAlert(supportFragmentManager, android.R.id.content, new DefaultRotorAlert());
            waitForFragmentTransactions(supportFragmentManager);
        } else if (StationChecks.isUserType(descriptor) && !StationChecks.isOwnedBy(descriptor, user) && !descriptor.isPublic()) {
            RotorAlert.showAlert(supportFragmentManager, android.R.id.content, PSAlertFragment.newInstanceWithStation(descriptor, PSAlertFragment.AlertType.OPEN_PRIVATE_PS));
            waitForFragmentTransactions(supportFragmentManager);
        } else {
            StationStarter.playStation(this, descriptor, Origin.DIRECT);
            finish();
        }
    }

    private void showProgress() {
        progressShown = true;
        ViewUtils.hide(mProgressInfoHolder);
    }

    private void onFragmentStackChecked(final FragmentManager supportFragmentManager) {
        // Trace: while the alert is on the stack the count is 1, so progress is marked shown. When
        // the alert is dismissed the count drops to 0, and because progressShown is now true the
        // activity finishes.
        if (supportFragmentManager.getBackStackEntryCount() == 0) {
            if (progressShown) {
                finish();
            }
        } else {
            showProgress();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131623980);
        ButterKnife.bind(this);

        // A non-empty back stack here means an alert from before recreation is still showing. The
        // link is not handled again; the activity only waits for that alert to close.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            final DeepLinkParser.ParseResult result = DeepLinkParser
                    .parse(getIntent().getData());
            // true selects ResultLoader.reattach() in openStation rather than a fresh load().
            boolean restored = savedInstanceState != null;
            handleDeepLink(result, restored);
        } else {
            showProgress();
            waitForFragmentTransactions(getSupportFragmentManager());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        subscriptions.clear();
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Drops any load still running for the previous link before the new link is handled.
        subscriptions.clear();
        ViewUtils.show(mProgressInfoHolder);

        final DeepLinkParser.ParseResult result = DeepLinkParser
                .parse(intent.getData());
        handleDeepLink(result, false);
    }

}
