/*
 * Settings screen with switches for economy bitrate and dark theme, plus entries for the
 * equalizer, the timer, the about screen and a support email. The theme is read before
 * super.onCreate so the matching style applies from the first layout. Switching the theme saves
 * it, then after a short delay rebuilds the task with the stations board at its root and this
 * screen on top, so the new style is applied from scratch. The bitrate switch saves the media
 * selection strategy through PowerModeManager.
 */
package ru.yandex.radio.ui.settings;

import ru.yandex.radio.R;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.yandex.radio.ui.board.StationsBoardActivity;
import ru.yandex.radio.ui.profile.AboutActivity;
import ru.yandex.radio.ui.settings.timer.TimerActivity;

import unnamed.ActivityTransitions;
import unnamed.AppIntents;
import unnamed.AppActivity;
import unnamed.AppSettings;
import unnamed.MediaSelector;
import unnamed.PlayerStateEvent;
import unnamed.PowerModeManager;
import unnamed.Theme;
import unnamed.User;
import unnamed.ViewUtils;

public class SettingsActivity extends AppActivity {

    /**
     * Delay, in milliseconds, before the restart after a theme change: 220 from Lollipop on, and 0
     * on older releases, where the restart is posted straight away.
     */
    private static final int themeChangeDelay = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            ? 220 : 0;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.bitrate)
    SwitchSettingsView mBitrateSwitch;
    @BindView(R.id.theme)
    SwitchSettingsView mThemeSwitch;

    @BindView(R.id.equalizer)
    View mEqualizer;

    @BindView(R.id.dev_options)
    Button mDevOptions;

    private void restartWithBoard() {
        final Bundle extras = new Bundle(1);
        // Sent to the board inside its fragment-args extra with the animation-disabled flag set to
        // true.
        extras.putBoolean("extra.animation.disabled", true);
        // startActivities builds the back stack in one step. NEW_TASK with CLEAR_TASK on the first
        // intent wipes the current task, making the board the root, and a fresh SettingsActivity
        // is placed on top, all with a fade.
        startActivities(new Intent[]{
                new Intent(this, StationsBoardActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("extra.fragment.args", extras),
                new Intent(this, SettingsActivity.class),
        }, ActivityOptions.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
    }

    private void onDevOptionsClick(final View view) {
    }

    private void setBitrateEconomy(boolean economy) {
        PowerModeManager.saveMode(this, economy ?
                MediaSelector.Strategy.ECONOMY : MediaSelector.Strategy.NORMAL
        );
    }

    public static void start(final Context context) {
        final Intent intent = new Intent(context, SettingsActivity.class);
        ActivityTransitions.startActivityCompat(context, intent);
    }

    private void applyTheme(final boolean black) {
        AppSettings.setTheme(this, black ? Theme.DARK : Theme.LIGHT);
        // The restart is posted on the calling thread's Looper and runs after themeChangeDelay.
        new Handler().postDelayed(this::restartWithBoard, themeChangeDelay);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        final Theme theme = AppSettings.getTheme(this);
        // setTheme has to come before super.onCreate and setContentView, or the style does not
        // reach this activity's views.
        setTheme(theme == Theme.LIGHT ? 2132017182
                : 2132017183);
        super.onCreate(savedInstanceState);
        setContentView(2131623981);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // Each switch gets its initial state before its listener is attached. That way, showing
        // the stored value neither writes it back nor triggers a theme restart.
        mBitrateSwitch.setChecked(PowerModeManager.isEconomy());
        mBitrateSwitch.setOnCheckedListener(state -> setBitrateEconomy(state));

        mThemeSwitch.setChecked(theme == Theme.DARK);
        mThemeSwitch.setOnCheckedListener(state -> applyTheme(state));

        Intent effects = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        // The equalizer row is visible only if some installed activity can handle the audio effect
        // control panel intent, so openEqualizer can only be reached when a handler exists.
        ViewUtils.setVisibleIf(getPackageManager().resolveActivity(effects, 0) != null, mEqualizer);

        ViewUtils.setVisibleIf(false, mDevOptions);
        mDevOptions.setOnClickListener(this::onDevOptionsClick);
    }

    @Override
    public boolean onSupportNavigateUp() {
        supportFinishAfterTransition();
        return true;
    }

    @OnClick(R.id.about)
    void openAbout() {
        AboutActivity.start(this);
    }

    @OnClick(R.id.equalizer)
    void openEqualizer() {
        // toBlocking().first() waits on the calling thread for the first player state. Its
        // audioSessionId tells the effects panel which audio session to adjust.
        final PlayerStateEvent player = settings.observeState().toBlocking().first();
        final Intent effects = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL)
                .putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName())
                .putExtra(AudioEffect.EXTRA_AUDIO_SESSION, player.audioSessionId);
        startActivityForResult(effects, 42);
    }

    @OnClick(R.id.timer)
    void openTimerSettings() {
        TimerActivity.launch(this);
    }

    @OnClick(R.id.support)
    void writeToSupport() {
        // Reads the current user synchronously and passes it to the support email helper.
        final User user = repository.getUser();
        AppIntents.sendSupportEmail(this, user);
    }
}
