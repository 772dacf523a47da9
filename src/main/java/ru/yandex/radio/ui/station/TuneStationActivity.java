/*
 * Lets the user adjust the settings of the station reported by settings.observeTracks. The screen
 * closes when no station is set. On the first loaded station it stores the descriptor and starts
 * the postponed enter transition. It then adds a configure row if the user owns the station, plus
 * one EnumValueSelectorView for each restricted setting that offers a choice. Selector changes
 * build an edited StationSettings copy in settings2, which onPause writes back and keeps as
 * savedSettings. Each station appearance is paired with a user emission to set the toolbar title,
 * colors and configure icon.
 */
package ru.yandex.radio.ui.station;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.radio.ui.personal.configurator.PersonalConfiguratorActivity;
import ru.yandex.radio.sdk.model.Restriction;
import ru.yandex.radio.ui.view.EnumValueSelectorView;
import ru.yandex.wear.R;
import rx.Observable;

import unnamed.User;
import unnamed.StationMapper;
import unnamed.StationSettings;
import unnamed.SettingsRestrictions;
import unnamed.RequiredValue;
import unnamed.ThemedActivity;
import unnamed.StationAppearance;
import unnamed.ActivityTransitions;
import unnamed.StationColors;
import unnamed.ImageUrlBuilder;
import unnamed.StationChecks;
import unnamed.ViewUtils;
import unnamed.Theme;
import unnamed.Logger2;

public class TuneStationActivity extends ThemedActivity {

    @BindView(R.id.container)
    LinearLayout container;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Edited settings that are not yet written back; null when nothing has changed since the last
     * onPause.
     */
    private StationSettings settings2;
    /**
     * The settings last written in onPause, used as the base for the next edit so earlier changes
     * are kept.
     */
    private StationSettings savedSettings;
    /**
     * Holds the loaded station's descriptor; onStationLoaded sets it once and throws if it is
     * already set.
     */
    private RequiredValue<StationDescriptor> descriptorHolder = new RequiredValue<>();

    @Override
    public final int themeResId(Theme theme) {
        return theme == Theme.LIGHT ? 2132017190 : 2132017191;
    }

    /**
     * Looks up the appearance for the descriptor stored by onStationLoaded, which runs earlier in
     * the same chain, so the holder is already filled.
     */
    private Observable<StationAppearance> createPresenter(StationMapper mapper) {
        StationDescriptor descriptor = descriptorHolder.getValue();
        return appearances.getAppearance(descriptor);
    }

    public static void start(Context context) {
        ActivityTransitions.startActivityCompat(
                context,
                new Intent(context, TuneStationActivity.class)
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131623982);
        ButterKnife.bind(this);
        // The enter transition stays postponed until onStationLoaded calls
        // supportStartPostponedEnterTransition.
        supportPostponeEnterTransition();

        setSupportActionBar(toolbar);
        // A NONE descriptor closes the screen before filtering. Only stations with settings
        // continue, once per station. Each appearance is paired, in order, with a user emission.
        settings.observeTracks()
                .doOnNext(this::finishIfNoStation)
                .filter(mapper -> isStationLoaded(mapper))
                .distinctUntilChanged(StationMapper::getDescriptor)
                .share()
                .doOnNext(this::onStationLoaded)
                .flatMap(this::createPresenter)
                .zipWith(repository.observeUser(), Pair::new)
                .compose(bindToLifecycle())
                .subscribe(this::applyStation);
    }

    /**
     * Finishing does not end the stream here; the same NONE emission is then dropped by
     * isStationLoaded.
     */
    private void finishIfNoStation(StationMapper mapper) {
        StationDescriptor descriptor = mapper.getDescriptor();
        if (StationDescriptor.NONE.equals(descriptor)) {
            finish();
        }
    }

    /**
     * Requires both a real descriptor and non-null radioSettings; any other emission never reaches
     * onStationLoaded.
     */
    private static Boolean isStationLoaded(StationMapper mapper) {
        StationDescriptor descriptor = mapper.getDescriptor();
        return !StationDescriptor.NONE.equals(descriptor) && mapper.radioSettings != null;
    }

    private void onStationLoaded(StationMapper mapper) {
        StationDescriptor descriptor = mapper.getDescriptor();
        StationSettings settings = mapper.radioSettings;
        RequiredValue<StationDescriptor> holder = this.descriptorHolder;
        if (holder.value != null) {
            throw new IllegalStateException("already set to " + holder.value);
        }
        holder.value = descriptor;
        supportStartPostponedEnterTransition();
        if (settings != null) {
            // Owners get an extra row at the top of the container; applyStation, under the same
            // ownership test, later looks up item_configure_button inside the container to set its
            // icon and click handler.
            if (StationChecks.isOwnedBy(descriptorHolder.getValue(), repository.getUser())) {
                container.addView(LayoutInflater.from(this)
                        .inflate(2131624140, container, false));
            }

            // Selectors are added in this order: mood energy, diversity, language. addSelector
            // skips any whose value or restriction is null or that offers a single value.
            SettingsRestrictions restrictions = descriptorHolder.getValue().restrictions();
            if (restrictions != null && settings != null) {
                addSelector(settings, restrictions.moodEnergy, settings.moodEnergy, this::setMoodEnergy);
                addSelector(settings, restrictions.diversity, settings.diversity, this::setDiversity);
                addSelector(settings, restrictions.language, settings.language, this::setLanguage);
            } else {
                // Without restrictions there is nothing to tune, so the screen closes.
                Logger2.log("null settings or restrictions");
                finish();
            }
        }
    }

    /**
     * Each of the three setters replaces settings2 with a new StationSettings that differs in one
     * field. settings2 must already be non-null, which onSelectorValueChanged ensures before it
     * calls the setter.
     */
    private void setMoodEnergy(String moodEnergy) {
        this.settings2 = new StationSettings(settings2.language, settings2.diversity, moodEnergy);
    }

    private void setDiversity(String diversity) {
        this.settings2 = new StationSettings(settings2.language, diversity, settings2.moodEnergy);
    }

    private void setLanguage(String language) {
        this.settings2 = new StationSettings(language, settings2.diversity, settings2.moodEnergy);
    }

    private void onConfigureClicked(View view) {
        PersonalConfiguratorActivity.start(this, false);
    }

    private void addSelector(StationSettings settings,
                             Restriction restriction,
                             String value,
                             EnumValueSelectorView.ValueListener listener) {
        if (value == null) {
            return;
        }
        if (restriction == null) {
            return;
        }
        // a single possible value leaves nothing to choose
        if (restriction.getPossibleValues().size() == 1) {
            return;
        }
        // The selector starts at the station's current value and reports each pick to
        // onSelectorValueChanged, together with the loaded settings and this restriction.
        container.addView(EnumValueSelectorView.create(this, restriction, value,
                v -> onSelectorValueChanged(settings, listener, restriction, v)));
    }

    private void onSelectorValueChanged(StationSettings settings,
                                        EnumValueSelectorView.ValueListener listener,
                                        Restriction restriction,
                                        String v) {
        // The first change starts from the last saved settings, or the loaded ones; later changes
        // build on the edited copy.
        if (settings2 == null) {
            settings2 = savedSettings != null ? savedSettings : settings;
        }
        // The listener is one of the setters above, and it reads settings2, so it must run after
        // settings2 is seeded.
        listener.onValueChanged(v);
        Object[] args = {restriction.getName(), v};
    }

    private void applyStation(Pair<StationAppearance, User> pair) {
        StationAppearance appearance = pair.first;
        getSupportActionBar().setTitle(appearance.name);
        getSupportActionBar().setSubtitle(2131952179);

        // The toolbar uses the appearance color, and the status bar uses a darker shade of it.
        int mainColor = StationColors.parseTrackColor(appearance);
        ViewUtils.setStatusBarColor(this, StationColors.darken(mainColor));
        toolbar.setBackgroundColor(mainColor);

        // This is the same ownership test onStationLoaded used to add the configure row, here
        // checked against the user emitted with this appearance.
        if (StationChecks.isOwnedBy(descriptorHolder.getValue(), pair.second)) {
            StationAppearance stationAppearance = pair.first;
            View itemConfigureButton = container.findViewById(R.id.item_configure_button);
            ImageView imageView = (ImageView) itemConfigureButton.findViewById(R.id.icon);
            Glide.with(this)
                    .load(ImageUrlBuilder.withLargeSize(stationAppearance.icon.imageUrl))
                    .centerCrop()
                    .into(imageView);
            // The drawable behind the icon comes from the same appearance, so it matches the
            // toolbar color scheme.
            imageView.setBackground(StationColors.trackCoverDrawable(this, stationAppearance));
            itemConfigureButton.setOnClickListener(this::onConfigureClicked);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // No edits since the last pause, so there is nothing to write.
        if (settings2 == null) {
            return;
        }

        // After saving, savedSettings becomes the base for the next edit, and settings2 resets so
        // the next change seeds itself again.
        settings.setSettings(settings2);
        savedSettings = settings2;
        settings2 = null;
    }
}
