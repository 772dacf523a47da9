/*
 * Hosts the stations board: it places a phone or tablet main fragment into the follow container
 * and reacts to login state, station-loading errors and one-time prompts. onCreate and onNewIntent
 * close an instance that was brought to front and handle the open-player action. onCreate also
 * restores a per-fragment-class bundle of saved states; showFragment hands these to newly created
 * fragments, and onSaveInstanceState refreshes them. A user stream sends signed-out users to the
 * welcome screen. onStart refreshes the stations and routes loading errors. onResume shows the
 * station menu, a what's-new dialog or a subscription popup, depending on flags recorded by
 * OnceTracker and TrialPopupThrottle.
 */
package ru.yandex.radio.ui.board;

import rx.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.radio.app.WelcomeActivity;
import ru.yandex.radio.ui.billing.SubscriptionActivity;
import ru.yandex.radio.ui.player.PlayerActivity;
import ru.yandex.radio.ui.restrictions.NoServiceActivity;
import ru.yandex.radio.ui.settings.SettingsActivity;
import ru.yandex.radio.ui.whatsnew.WhatsNewDialog;
import ru.yandex.wear.R;

import unnamed.AppSettings;
import unnamed.Availability;
import unnamed.BillingExperiment;
import unnamed.ConnectivityFragment;
import unnamed.DeviceLogs;
import unnamed.HttpException;
import unnamed.Logger2;
import unnamed.OnceTracker;
import unnamed.Outcome;
import unnamed.PurchaseFunnel;
import unnamed.ResultActivity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import unnamed.Theme;
import unnamed.Toasts;
import unnamed.TrialPopupThrottle;
import unnamed.User;
import unnamed.UserStationInfo;
import unnamed.ViewUtils;

public class StationsBoardActivity extends ResultActivity {

    /**
     * Maps a fragment class name to that fragment's SavedState, so a fragment class shown again in
     * the container gets its earlier state back. onCreate always creates this bundle, so both
     * showFragment and onSaveInstanceState can rely on it.
     */
    private Bundle savedFragmentStates;

    @Override
    public final int themeResId(Theme theme) {
        return theme == Theme.LIGHT ? 2132017164 : 2132017165;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        FragmentManager fm = getSupportFragmentManager();
        // Only the fragment currently in the container is saved; entries stored earlier for other
        // fragment classes stay in the bundle untouched.
        Fragment fragment = fm.findFragmentById(R.id.follow_container);
        if (fragment != null) {
            String fragmentClassName = fragment.getClass().getName();
            Fragment.SavedState fragmentState = fm.saveFragmentInstanceState(fragment);
            savedFragmentStates.putParcelable(fragmentClassName, fragmentState);
        }

        outState.putBundle("extra.state.fragment.states", savedFragmentStates);
    }

    @Override
    public void onBackPressed() {
        if (!DeviceLogs.isTabletLayout(this)) {
            super.onBackPressed();
            return;
        }

        // On tablets the back press goes to the default handling only when there is no menu
        // fragment or its Availability reports disabled; otherwise the press is ignored here.
        Fragment menuFragment = getSupportFragmentManager().findFragmentByTag("menu.fragment");
        if (menuFragment == null || !((Availability) menuFragment).isEnabled()) {
            super.onBackPressed();
        }
    }

    private void handleAuthState(final User user) {
        // A signed-in user gets the login subscription popup only when the trial is off, the
        // after-login alert flag is set and the subscription is not valid. The flag is then
        // cleared, so the popup appears once per login. A user without auth data is sent to the
        // welcome screen and this activity finishes.
        if (user.hasAuthData()) {
            if (!BillingExperiment.getManager().isTrialEnabled() && AppSettings.isAlertAfterLoginShown(StationsBoardActivity.this) && !user.getSubscription().isValid()) {
                TrialPopupThrottle.markShown();
                startActivity(SubscriptionActivity.createIntent(StationsBoardActivity.this, "popup", PurchaseFunnel.AlertType.LOGIN, null));
                AppSettings.setAlertAfterLogin(StationsBoardActivity.this, false);
            }
        } else {
            startActivity(new Intent(StationsBoardActivity.this, WelcomeActivity.class));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closing here, before any layout or subscription is set up, leaves the instance that was
        // brought to front as the only live board.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // we have other instance of this activity which was just brought to front from background
            finish();
            return;
        }
        setContentView(2131623984);

        handleActionIntent(getIntent());

        // Saved states come from the instance state when there is one; otherwise, or if the bundle
        // is missing, an empty bundle takes its place.
        if (savedInstanceState != null) {
            savedFragmentStates = savedInstanceState.getBundle("extra.state.fragment.states");
        }
        if (savedFragmentStates == null) {
            savedFragmentStates = new Bundle(2);
        }

        Bundle args = getIntent().getBundleExtra("extra.fragment.args");
        FragmentManager fm = getSupportFragmentManager();
        // Both variants use the tag "menu.fragment", which onBackPressed looks up.
        if (DeviceLogs.isTabletLayout(this)) {
            showFragment(fm, MainTabletFragment.class.getName(), args, "menu.fragment");
        } else {
            showFragment(fm, MainPhoneFragment.class.getName(), args, "menu.fragment");
        }

        // The user stream is keyed on hasAuthData, so handleAuthState runs only when the signed-in
        // status flips, not on every other change to the user.
        repository.observeUser()
                .distinctUntilChanged(User::hasAuthData)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::handleAuthState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131689479, menu);
        ViewUtils.tintMenuIcon(this, menu.findItem(R.id.settings));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.settings) {
            SettingsActivity.start(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // we have other instance of this activity which was just brought to front from background
            finish();
            return;
        }
        // An open-player action arriving on a reused instance is handled the same way as in
        // onCreate.
        handleActionIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A refresh is requested on every start. Repeated equal errors are dropped, and a failure
        // of the error stream itself only shows a toast.
        stationsSource.refresh();
        stationsSource.getErrors()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::handleStationsError, this::showLoadError);
    }

    @Override
    public void onResume() {
        super.onResume();
        // These prompts are skipped while the after-login alert is still pending. The first time
        // through, the menu is shown and the what's-new tag is marked seen at the same moment, so
        // the dialog is not shown on that first run; on later resumes the what's-new check runs
        // instead, until it too is marked.
        if (!AppSettings.isAlertAfterLoginShown(StationsBoardActivity.this)) {
            if (!OnceTracker.shouldSuppress("action.show.menu")) {
                OnceTracker.markTagSeen("action.show.whats.new.1_5");
                // The chain waits for the first distinct non-empty station list and holds it for
                // one second. It then opens the station menu once, because first() completes the
                // chain after one item.
                stationsSource.getStations()
                        .distinctUntilChanged()
                        .filter(StationsBoardActivity::isNotEmptyList)
                        .delay(1L, TimeUnit.SECONDS)
                        .first()
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(this::showMenu, StationsBoardActivity::onFirstLaunchError);
            } else if (!OnceTracker.shouldSuppress("action.show.whats.new.1_5")) {
                // takeFirst waits for the first outcome that is no longer loading, whether it
                // holds a value or an error.
                playback.stationSource().observe()
                        .takeFirst(StationsBoardActivity::isNotEmptyState)
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(this::handleWhatsNewState);
            }
        }

        boolean neverShown = TrialPopupThrottle.neverShown();
        // The popup is flagged a cold session start when the throttle has never shown it before,
        // and a hot session start otherwise.
        if (TrialPopupThrottle.shouldShow()) {
            PurchaseFunnel.AlertType neverShownAlertType = PurchaseFunnel.AlertType.HOT_SESSION_START;
            if (neverShown) {
                neverShownAlertType = PurchaseFunnel.AlertType.COLD_SESSION_START;
            }
            startActivity(SubscriptionActivity.createIntent(StationsBoardActivity.this, "popup", neverShownAlertType, null));
        }
    }

    private static Boolean isNotEmptyState(final Outcome outcome) {
        return !outcome.isLoading();
    }

    private static Boolean isNotEmptyList(final List stations) {
        return !stations.isEmpty();
    }

    private static void onFirstLaunchError(final Throwable throwable) {
        Logger2.error(throwable, "failure at handling first launch");
    }

    private void handleActionIntent(final Intent intent) {
        // Only the open-player action starts the player. Its action.key extra is passed as is, and
        // createPlayerIntent always sets that extra to null.
        if (intent != null && "extra.action.open.player".equals(intent.getAction())) {
            Object[] args = new Object[]{PlayerActivity.class.getName(), intent};
            PlayerActivity.startWithAction(
                    this, intent.getStringExtra("action.key"), true);
        }
    }

    private void handleWhatsNewState(final Outcome outcome) {
        // On error the tag is not marked, so the what's-new check runs again on the next resume.
        // The dialog itself appears only when the user's personal station is not NONE.
        if (outcome.getError() != null) {
            return;
        }
        OnceTracker.markTagSeen("action.show.whats.new.1_5");
        if (!((UserStationInfo) outcome.getValue()).personalStation.equals(StationDescriptor.NONE)) {
            WhatsNewDialog.showDialog(this);
        }
    }

    private void showMenu(final List stations) {
        // stations list is used here just as a trigger to show menu properly

        OnceTracker.markTagSeen("action.show.menu");
        FragmentManager fm = getSupportFragmentManager();
        // The container fragment is cast to DrawerFragment, so the menu fragment placed in the
        // container must be one.
        DrawerFragment drawer = (DrawerFragment) fm.findFragmentById(R.id.follow_container);
        drawer.openStationTypes();
    }

    private void handleStationsError(Throwable throwable) {
        // HTTP status 451 sends the user to the no-service screen. Any other error replaces the
        // container content with the connectivity fragment, without adding it to the back stack.
        if (throwable instanceof HttpException && ((HttpException) throwable).statusCode == 451) {
            NoServiceActivity.start(this);
        } else {
            getSupportFragmentManager().beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .disallowAddToBackStack()
                    .replace(R.id.follow_container, ConnectivityFragment.newInstance())
                    .commit();
        }
    }

    private void showLoadError(Throwable throwable) {
        Toasts.showToast(this, 2131951824);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void showFragment(final FragmentManager fm, final String fragmentClassName, final Bundle args,
                              final String tag) {
        Fragment fragment = fm.findFragmentById(R.id.follow_container);
        // The fragment is replaced only when the container is empty or holds a different class, so
        // a fragment restored after recreation is kept. A new instance receives the saved state
        // stored for its class, if there is one, along with the given arguments.
        if (fragment == null || !fragment.getClass().getName().equals(fragmentClassName)) {
            fragment = Fragment.instantiate(this, fragmentClassName);
            fragment.setInitialSavedState((Fragment.SavedState) savedFragmentStates.getParcelable(fragmentClassName));
            fragment.setArguments(args);
            fm.beginTransaction()
                    .replace(R.id.follow_container, fragment, tag)
                    .commit();
        }
    }

    public static Intent createStartIntent(final Context context) {
        return new Intent(context, StationsBoardActivity.class);
    }

    public static Intent createPlayerIntent(final Context context) {
        // Sets the action that handleActionIntent responds to, with a null action key.
        return new Intent(context, StationsBoardActivity.class)
                .setAction("extra.action.open.player")
                .putExtra("action.key", (String) null);
    }
}
