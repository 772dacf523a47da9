/*
 * Screen where the user names their personal station, picks its icon and background colour, and
 * creates or updates it on the server. The fields color and icon hold the current choice: a
 * personal-station subscription fills them, and picks returned from PickerActivity or the random
 * button replace them. applyColor and applyIcon redraw both the large icon and the small preview
 * buttons from that state. Submitting sends color, icon.name and the typed name to
 * PersonalStationApi.update. On success it refreshes StationManager, switches the player to the
 * personal station when needed, publishes the change and finishes.
 */
package ru.yandex.radio.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Collection;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import ru.yandex.radio.app.RotorApp;
import ru.yandex.radio.app.YActivity;
import ru.yandex.radio.sdk.model.IconPersonal;
import ru.yandex.radio.sdk.model.station.RadioStation;
import ru.yandex.radio.sdk.model.station.StationSource;
import ru.yandex.radio.ui.player.PlayerActivity;
import ru.yandex.radio.ui.view.YRotationProgressView;

import unnamed.ActivityStyle;
import unnamed.AuthState;
import unnamed.BlockingStream;
import unnamed.EventStream;
import unnamed.ImageLoader;
import unnamed.ImageTint;
import unnamed.ImageUrls;
import unnamed.Logger;
import unnamed.MainThread;
import unnamed.Navigator;
import unnamed.PersonalStationApi;
import unnamed.StationManager;
import unnamed.StationPlayer;
import unnamed.StationUtils;
import unnamed.Toasts;
import unnamed.UiUtils;

/**
 * Activity which provides interface for creating and updating user's personal station icon and colour.
 */
@ActivityStyle(style = 2131493022, base = 2131493019)
public class PersonalConfiguratorActivity extends YActivity {

    /**
     * Initial icon, used until the personal-station subscription or a pick replaces it.
     */
    private static final IconPersonal DEFAULT_ICON = new IconPersonal(
            "rotor-personal-station-icon",
            "avatars.yandex.net/get-music-content/rotor-personal-station-icon/%%"
    );

    /**
     * Redirect params
     */
    private static final String CREATE_EXTRA = PersonalConfiguratorActivity.class.getName() + ".create";

    /**
     * Views
     */
    @Bind(2131755128)
    EditText mNameView;

    @Bind(2131755070)
    ImageView mIconView;

    @Bind(2131755135)
    Button mCreate;

    @Bind(2131755115)
    YRotationProgressView mProgress;

    @Bind(2131755130)
    ImageView mPickedColorView;
    @Bind(2131755132)
    ImageView mPickedIconView;

    @Bind(2131755134)
    ImageView mRefreshIcon;

    /**
     * Components
     */
    private StationManager stationManager;

    /**
     * Resolved from the app component when the activity is constructed, before onCreate runs.
     */
    private PersonalStationApi stationApi = RotorApp.instance().component.personalStationApi();

    /**
     * Picked color & icon
     */
    private String color = "#e43c31";
    /**
     * color must stay a string that Color.parseColor accepts, because every apply step parses it
     * again.
     */
    private IconPersonal icon = DEFAULT_ICON;

    /**
     * needCreate selects only the submit button's label; the same update call both creates and
     * updates the station.
     */
    public static void start(Context context, boolean needCreate) {
        Intent intent = new Intent(context, PersonalConfiguratorActivity.class);
        intent.putExtra(CREATE_EXTRA, needCreate);
        Navigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968605);
        ButterKnife.bind(this);
        stationManager = StationManager.Holder.instance();
        // Reads the first auth state synchronously, on the main thread; it is used only to prefill
        // the name when the user has no personal station.
        AuthState authState = (AuthState) BlockingStream.from(bus.authState()).first();
        // Each emission resets icon, color and the name field, so a later emission overwrites any
        // unsaved picks. It is observed on the main thread because it touches views, and it is
        // bound to the activity lifecycle.
        stationManager.personalStation.observeOn(MainThread.scheduler()).compose(bindToLifecycle()).subscribe(station -> {
            if (station != null) {
                // An icon built from the station has no name, so submitting before picking an icon
                // sends a null icon name to update.
                icon = new IconPersonal(null, station.getIcon().getImageUrl());
                color = station.getIcon().getBackgroundColor();
                mNameView.setText(station.getName());
            } else {
                mNameView.setText(authState.account().displayName);
            }
            // Moves the cursor to the end of the text, e.g. after "Radio" it sits at position 5.
            mNameView.setSelection(mNameView.getText().length());
            applyColor(Color.parseColor(color));
            applyIcon(icon);
        });
        // A missing extra defaults to true, so the screen shows the create label.
        if (getIntent().getBooleanExtra(CREATE_EXTRA, true)) {
            // if true -> create new personal station
            mCreate.setText(2131296479);
        } else {
            // else      -> update personal station
            mCreate.setText(2131296548);
        }
        ImageTint.apply(mPickedIconView, getResources().getColor(2131689508), 2130837663);
        // The tint may return null; the refresh icon then keeps its original drawable.
        Drawable drawable = UiUtils.tint(mRefreshIcon.getDrawable(), UiUtils.resolveColor(this, 2130772185));
        if (drawable != null) {
            mRefreshIcon.setImageDrawable(drawable);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves the current color and icon untouched.
        if (RESULT_OK == resultCode) {
            // PickerActivity.start uses the ItemType ordinal as the request code, so 0 means COLOR
            // and 1 means ICON.
            if (PickerActivity.ItemType.COLOR.ordinal() == requestCode) {
                color = data.getStringExtra(PickerActivity.PICKED_ITEM_EXTRA);
                applyColor(Color.parseColor(color));
            } else if (PickerActivity.ItemType.ICON.ordinal() == requestCode) {
                // For icons the result is the serialized IconPersonal taken from the picked item's
                // value.
                icon = (IconPersonal) data.getSerializableExtra(PickerActivity.PICKED_ITEM_EXTRA);
                applyIcon(icon);
            }
        }
    }

    @OnClick(2131755129)
    void pickColor() {
        // The current icon URL goes along so each colour cell can be previewed with this icon.
        PickerActivity.start(this, PickerActivity.ItemType.COLOR, icon.imageUrl);
    }

    @OnClick({2131755131, 2131755070})
    void pickIcon() {
        // The current colour goes along so each icon cell can be previewed on this background.
        PickerActivity.start(this, PickerActivity.ItemType.ICON, color);
    }

    @OnClick(2131755133)
    void pickRandom() {
        // zip waits for both the icon list and the colour list and emits one (icons, colours)
        // pair; any failure, including an empty list, ends in the error toast.
        EventStream.zip(stationApi.icons(), stationApi.colors(), Pair::create)
                .observeOn(MainThread.scheduler())
                .compose(bindToLifecycle())
                .map(PersonalConfiguratorActivity::pickRandomPair)
                .subscribe(pair -> {
                    icon = (IconPersonal) pair.first;
                    // Both values are replaced together and then redrawn.
                    color = (String) pair.second;
                    applyColor(Color.parseColor(color));
                    applyIcon(icon);
                }, throwable -> showError());

    }

    /**
     * The progress appears only if the request takes longer than 200 ms, so fast replies show no
     * spinner.
     */
    @OnClick(2131755135)
    void updatePersonalStation() {
        // Both the success and the error callback hide the progress.
        UiUtils.showDelayed(mProgress, 200, TimeUnit.MILLISECONDS);
        // create or update personal station with new params
        stationApi.update(color, icon.name, mNameView.getText().toString())
                .observeOn(MainThread.scheduler())
                .compose(bindToLifecycle())
                .subscribe(updated -> {
                    UiUtils.hide(mProgress);
                    // A false reply keeps the user on the screen with an error so they can retry.
                    if (!updated) {
                        showError();
                    } else {
                        // All three station caches are refreshed so that other screens show the
                        // new name, icon and colour.
                        stationManager.refreshStations();
                        stationManager.refreshDashboard();
                        stationManager.refreshPersonalStation();

                        // Start player and sync state once user personal station have been updated
                        StationPlayer player = RotorApp.instance().component.player();
                        // Pairs the first refreshed personal station with the player's current
                        // station: first is the personal station, second is what is playing.
                        stationManager.personalStation.first()
                                .combineWith(player.currentStation(), Pair::create)
                                .observeOn(MainThread.scheduler())
                                .compose(bindToLifecycle())
                                .subscribe(pair -> {
                                    // When the player is on another station, the personal one
                                    // starts from the menu source and the player screen opens.
                                    if (!pair.second.equals(pair.first)) {
                                        player.play(pair.first, StationSource.MENU);
                                        PlayerActivity.start(this);
                                    }

                                    // When the player already holds a personal station, that
                                    // station is handed to RadioStation.overwrite together with
                                    // the refreshed one.
                                    if (StationUtils.isPersonal(pair.second)) {
                                        RadioStation.overwrite(pair.second, pair.first);
                                    }
                                    StationManager.Holder.instance().stationChanges.publish(pair.first);
                                    // The screen closes on this path and on the error path below,
                                    // because the server update has already succeeded.
                                    finish();
                                }, throwable -> {
                                    Logger.error(throwable, "Somethings wrong");
                                    finish();
                                });
                    }
                }, throwable -> {
                    // The progress is hidden first, then the toast is shown, then the error is
                    // logged.
                    UiUtils.hide(mProgress);
                    showError();
                    logUpdateError(throwable);
                });
    }

    /**
     * Applies color for station's icon
     *
     * @param color color value
     */
    private void applyColor(int color) {
        // Tints the large icon and the small colour preview button with the same colour.
        ImageTint.apply(mIconView, color, 2130837671);
        ImageTint.apply(mPickedColorView, color, 2130837663);
    }

    /**
     * Downloads and applies station's icon
     *
     * @param icon icon
     */
    private void applyIcon(IconPersonal icon) {
        // The same 300-sized URL is loaded twice: once into the large icon and once into the
        // preview on the icon button.
        ImageLoader.with(this)
                .load(ImageUrls.sized(icon.imageUrl, 300))
                .dontAnimate()
                .into(mIconView);

        ImageLoader.with(this)
                .load(ImageUrls.sized(icon.imageUrl, 300))
                .dontAnimate()
                .into(mPickedIconView);

    }

    private static int randomIndex(Collection collection) {
        // The mask clears the sign bit so the value is never negative before the modulo, e.g. -7 &
        // MAX_VALUE = 2147483641, and 2147483641 % 5 = 1. An empty collection makes the modulo
        // divide by zero.
        return (new Random().nextInt() & Integer.MAX_VALUE) % collection.size();
    }

    /**
     * Expects the zip's order, icons first and colours second, and returns one random icon paired
     * with one random colour.
     */
    public static Pair pickRandomPair(Pair first) {
        return Pair.create(
                ((List<IconPersonal>) first.first).get(randomIndex(((List<IconPersonal>) first.first))),
                ((List<String>) first.second).get(randomIndex(((List<String>) first.second))));
    }

    /**
     * Shows the same message string as PickerActivity's error toasts.
     */
    public static void showError() {
        Toasts.show(2131296502);
    }

    /**
     * Only logs; the caller shows the toast.
     */
    public static void logUpdateError(Throwable error) {
        Logger.error(error, "station update failed");
    }
}
