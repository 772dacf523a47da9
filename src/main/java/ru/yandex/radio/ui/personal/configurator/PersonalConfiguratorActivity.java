/*
 * Lets the user set up a personal radio station's name, cover (image plus background colour) and
 * public/private flag. onCreate loads the user's station descriptor, turns it into an appearance,
 * and fills the form unless an icon was already chosen. When the user has no station yet, a
 * default appearance is built from personal station icons. Colour and image changes go through
 * PickerActivity and come back in onActivityResult, and every path updates the shared icon field
 * through setIcon. In create mode the create button submits the form and starts playback;
 * otherwise back or up saves the form before leaving.
 */
package ru.yandex.radio.ui.personal.configurator;

import com.trello.rxlifecycle.android.ActivityEvent;
import rx.android.schedulers.AndroidSchedulers;
import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yandex.metrica.YandexMetrica;

import java.util.List;
import java.util.Random;

import rx.Observable;
import rx.subscriptions.SerialSubscription;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.radio.R;

import unnamed.ActivityTransitions;
import unnamed.ErrorHandlers;
import unnamed.Image;
import unnamed.ImageUrlBuilder;
import unnamed.Origin;
import unnamed.Outcome;
import unnamed.PersonalStationHelper;
import unnamed.StationAppearance;
import unnamed.StationAppearances;
import unnamed.StationColors;
import unnamed.StationSource;
import unnamed.StationStarter;
import unnamed.ThemedActivity;
import unnamed.Toasts;
import unnamed.TrackSet;
import unnamed.User;
import unnamed.UserStationInfo;
import unnamed.ViewUtils;

public class PersonalConfiguratorActivity extends ThemedActivity {
    /**
     * isCreating true shows the create button; false turns the screen into an editor that saves on
     * back or up.
     */
    public static void start(Context context, boolean isCreating) {
        Intent intent = new Intent(context, PersonalConfiguratorActivity.class);
        intent.putExtra(EXTRA_CREATE, isCreating);
        ActivityTransitions.startActivityCompat(context, intent);
    }

    @BindView(R.id.create_station)
    View mCreate;
    @BindView(R.id.station_cover)
    ImageView mIconView;
    @BindView(R.id.name)
    EditText mNameView;
    @BindView(R.id.privacy_switch)
    Switch mPrivacySwitch;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private static final String EXTRA_CREATE = "extra.create";
    private static final String EXTRA_ICON = "extra.icon";
    private Image icon;
    private boolean creating;

    private final StationSource stationRepository = playback;
    private final StationAppearances descriptorSource = appearances;
    /**
     * Holds the create request; set() unsubscribes any earlier request, so repeated taps keep only
     * the latest, and onDestroy cancels whatever is left.
     */
    private final SerialSubscription pendingRequest = new SerialSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_configurator);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // A missing extra means create mode; the button stays disabled until showStation runs,
        // which normally fills icon first.
        creating = getIntent().getBooleanExtra(EXTRA_CREATE, true);
        if (creating) {
            ViewUtils.show(mCreate);
            mCreate.setEnabled(false);
        }
        // A restored icon counts as a user choice, so showStation will not overwrite the form with
        // loaded data.
        if (savedInstanceState != null) {
            icon = (Image) savedInstanceState.getSerializable(EXTRA_ICON);
        }
        if (icon != null) {
            setIcon(icon);
        }
        // user -> personal station descriptor (paired with the user) -> appearance (paired with
        // the public flag) -> main thread; each new user or descriptor emission reruns the chain
        // until the lifecycle ends it.
        repository.observeUser()
                .flatMap(this::loadStations,
                        Pair::create)
                .flatMap(this::resolveStation,
                        PersonalConfiguratorActivity::withPublicFlag)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::showStation,
                        this::onLoadError);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Saves before navigating up; saveStation skips create mode and a missing icon.
        saveStation();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        saveStation();
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts, so cancelling keeps the current icon. Both picker types return a
        // full Image built from the current icon, so one handler serves colour and image and the
        // request code is not checked.
        if (RESULT_OK == resultCode) {
            setIcon(PickerActivity.getPickedItem(data));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the chosen icon across recreation; onCreate reads it back under the same key.
        outState.putSerializable(EXTRA_ICON, icon);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pendingRequest.unsubscribe();
    }

    @OnClick(R.id.randomize)
    void pickRandom() {
        // Each sync-state emission picks a new random cover while subscribed, up to DESTROY;
        // errors, such as empty lists, go to the shared error handler.
        stationRepository.observeSyncState()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map(PersonalConfiguratorActivity::randomStationIcon)
                .subscribe(this::setIcon,
                        ErrorHandlers.getErrorHandler()::call);
    }

    @OnClick(R.id.privacy)
    public void switchPrivacy() {
        // The whole privacy row toggles the switch; checked means private.
        mPrivacySwitch.setChecked(!mPrivacySwitch.isChecked());
    }

    @OnClick(R.id.change_color)
    void pickColor() {
        // The current icon is passed so the picker's options differ from it only in colour.
        PickerActivity.startPicker(this, PickerActivity.PickerType.COLOR, icon);
    }

    @OnClick(R.id.change_image)
    void pickIcon() {
        PickerActivity.startPicker(this, PickerActivity.PickerType.ICON, icon);
    }

    @OnClick(R.id.create_station)
    void createAndStartPersonalStation() {
        // Public is the inverse of the privacy switch; on success onStationCreated plays the new
        // station and closes the screen.
        pendingRequest.set(stationRepository.observeStation(icon, mNameView.getText().toString(),
                !mPrivacySwitch.isChecked())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStationCreated,
                        this::onCreateError));
    }

    /**
     * The user argument only fits flatMap's signature; each Outcome is reduced to its personal
     * station descriptor.
     */
    private Observable<StationDescriptor> loadStations(User user) {
        return stationRepository.stationSource().observe()
                .map(PersonalConfiguratorActivity::extractDescriptor);
    }

    private static Pair<StationAppearance, Boolean> withPublicFlag(Pair<User, StationDescriptor> pair,
                                                                   StationAppearance data) {
        Boolean isPublic = pair.second.isPublic();
        return new Pair<>(data, isPublic);
    }

    private Observable<StationAppearance> resolveStation(Pair<User, StationDescriptor> pair) {
        // NONE means the user has no station yet, so a default appearance is made from the
        // personal station icons and named after the account's display name.
        if (pair.second.equals(StationDescriptor.NONE)) {
            User user = pair.first;
            return PersonalStationHelper.loadPersonalStationIcons(this, playback)
                            .map(icon -> createStationData(user, icon));
        }
        return descriptorSource.getAppearance(pair.second);
    }

    private void showStation(Pair<StationAppearance, Boolean> data) {
        StationAppearance appearance = data.first;
        // has no effect
        (new Object[1])[0] = appearance;
        // Fills the form only while nothing has been chosen; later emissions must not wipe a
        // restored or picked icon. The switch shows private, so it is set to the inverse of the
        // public flag.
        if (icon == null) {
            mNameView.setText(appearance.name);
            // Puts the cursor after the loaded name.
            mNameView.setSelection(appearance.name.length());
            mPrivacySwitch.setChecked(!data.second);
            setIcon(appearance.icon);
        }
        if (creating) {
            mCreate.setEnabled(true);
        }
    }

    private void setIcon(Image icon) {
        this.icon = icon;
        // backgroundColor must be a string Color.parseColor accepts, such as "#RRGGBB"; anything
        // else throws IllegalArgumentException.
        int background = Color.parseColor(this.icon.backgroundColor);
        StationColors.setTintedBackground(mIconView, background);

        Glide.with(this)
                .load(ImageUrlBuilder.withLargeSize(icon.imageUrl))
                .into(mIconView);
    }

    private void saveStation() {
        // In create mode the create button saves, and with no icon the data never loaded, so there
        // is nothing to send.
        if (creating || icon == null) {
            return;
        }
        // Not bound to the lifecycle, so the request keeps going after the activity finishes;
        // failures are only reported.
        playback.createStation(icon, mNameView.getText().toString(), !mPrivacySwitch.isChecked())
                .subscribe(PersonalConfiguratorActivity::doNothing,
                        PersonalConfiguratorActivity::reportUpdateError);
    }

    private static StationAppearance createStationData(User user, Image icon) {
        return new StationAppearance(StationDescriptor.NONE, user.getRadioAccount().displayName, icon);
    }

    private static StationDescriptor extractDescriptor(Outcome<UserStationInfo> stationInfo) {
        return stationInfo.getValue().personalStation;
    }

    private static Image randomStationIcon(TrackSet data) {
        // Image and name come from one list and the colour from another, chosen separately; with
        // 10 tracks and 4 colours any of the 40 pairs can come up.
        Image image = randomElement(data.tracks);
        String color = randomElement(data.trackIds);
        return new Image(image.imageUrl, image.name, color);
    }

    private static <T> T randomElement(List<T> list) {
        // nextInt(0) throws on an empty list, and the error goes to the subscriber.
        int index = new Random().nextInt(list.size());
        return list.get(index);
    }

    private void onStationCreated(UserStationInfo newStation) {
        // Plays the station returned by the server, not the form's values, then closes the
        // configurator.
        StationStarter.playStation(this, newStation.personalStation, Origin.MENU);
        finish();
    }

    /**
     * Load failures only show a toast; the create button stays disabled in create mode.
     */
    private void onLoadError(Throwable throwable) {
        Toasts.showToast(this, R.string.error);
    }

    /**
     * Create failures are reported to metrics and shown, and the screen stays open for another
     * try.
     */
    private void onCreateError(Throwable throwable) {
        YandexMetrica.reportError("Personal_Station_Create_Error", throwable);
        Toasts.showToast(this, R.string.error);
    }

    /**
     * No toast here, because the update runs while the activity is leaving.
     */
    private static void reportUpdateError(Throwable throwable) {
        YandexMetrica.reportError("Personal_Station_Update_Error", throwable);
    }

    private static void doNothing() {
        // do nothing
    }
}
