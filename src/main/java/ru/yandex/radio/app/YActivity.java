/*
 * Base activity that themes itself from a class annotation and reacts to authentication states
 * arriving on a shared bus. Each state updates the profile avatar and may open the no-service
 * screen. The first state also subscribes to account changes, which rerun station setup. The
 * account picker's result requests an auth token, and that token is posted back to the bus. All
 * subscriptions end with the activity lifecycle.
 */
package ru.yandex.radio.app;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.yandex.auth.AccountListActivity;
import com.yandex.auth.ConfigBuilder;
import com.yandex.auth.YandexAccountManager;
import com.yandex.auth.YandexAccountManagerContract;

import ru.yandex.radio.sdk.model.station.RadioStation;
import ru.yandex.radio.ui.profile.ProfileActivity;
import ru.yandex.radio.ui.restrictions.NoServiceActivity;

import unnamed.AccountFilters;
import unnamed.AuthSettings;
import unnamed.AuthConfigs;
import unnamed.AuthState;
import unnamed.AuthTokenEvent;
import unnamed.Bus;
import unnamed.BaseActivity;
import unnamed.DiskCacheStrategy;
import unnamed.Repository;
import unnamed.Selectors;
import unnamed.Subscription;
import unnamed.StationHelper;
import unnamed.TokenRequest;
import unnamed.Theme;
import unnamed.ThemeConfig;
import unnamed.ConfettiUtils;
import unnamed.RxSchedulers;
import unnamed.RequestManager;

public abstract class YActivity extends BaseActivity {

    public Bus bus;
    private Subscription subscription;
    private AuthState authState;
    public Theme theme;
    @Bind(R.id.button_profile)
    ImageView mProfileButton;

    public YActivity() {
        // The bus is read from the application object at construction, before onCreate runs.
        bus = RotorApp.get().bus;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must carry a ThemeConfig annotation; without it config is null and the
        // setTheme call below throws.
        ThemeConfig config = getClass().getAnnotation(ThemeConfig.class);
        theme = Theme.current(this);
        setTheme(theme == Theme.LIGHT ? config.light() : config.dark());
        final int confettiRes = ConfettiUtils.backgroundRes(this);
        getWindow().setBackgroundDrawableResource(confettiRes);

        // Events are observed on the main thread because applyAuthState changes views, and the
        // stream stops once lifecycle() emits.
        bus.stream()
            .select(Selectors.Types.ALL)
            .observeOn(RxSchedulers.main())
            .takeUntil(lifecycle())
            .subscribe(YActivity.this::applyAuthState);

        ConfettiUtils.applyBackground(this, confettiRes);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (subscription != null) subscription.start();
    }

    @Override
    public void onStop() {
        if (subscription != null) subscription.stop();
        super.onStop();
    }

    public void applyAuthState(final AuthState state) {
        if (!state.isLoggedIn()) {
            getSharedPreferences("settings", MODE_PRIVATE).getBoolean("auto.login", true);
        }

        // The no-service screen is started without returning, so the avatar update below still
        // runs for the same state.
        if (!state.user().serviceAvailable) {
            NoServiceActivity.start(this);
        }

        if (mProfileButton != null) {
            if (!state.isLoggedIn()) {
                mProfileButton.setImageResource(R.drawable.ic_profile_account);
            } else {
                // The avatar path appends the user's uid and a fixed size segment, so a uid of 42
                // gives the path get/42/islands-200; logged-out states reset the placeholder icon
                // instead.
                Uri.Builder avatarUri = Uri.parse("https://yapic.yandex.ru")
                    .buildUpon()
                    .appendPath("get")
                    .appendPath(state.user().uid)
                    .appendPath("islands-200");
                RequestManager.with(this)
                    .from(Uri.class)
                    .load(avatarUri.build())
                    .crop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipAnimation()
                    .into(mProfileButton);
            }
        }

        // Station setup reruns only when the filter reports an account change, and it uses the
        // latest state passed to this method.
        final boolean firstState = authState == null;
        authState = state;
        // Guarding on the first call keeps a single account-change subscription per activity,
        // however many states arrive.
        if (firstState) {
            Repository.INSTANCE.state().newState
                .filter(AccountFilters.accountChanged())
                .observeOn(RxSchedulers.main())
                .takeUntil(lifecycle())
                .subscribe(ignored -> {
                    StationHelper.setup(YActivity.this);
                    StationHelper.apply(YActivity.this, authState);
                });
        }
    }

    public final void addAccount() {
        ConfigBuilder builder = AuthSettings.instance().configBuilder;
        Intent i = new Intent(this, AccountListActivity.class)
            .setAction("com.yandex.intent.ADD_ACCOUNT")
            .addCategory(Intent.CATEGORY_DEFAULT);
        // The shared config builder is changed in place to show the selected account and not skip
        // a one-account list, then written into the intent.
        ConfigBuilder.putToIntent(builder.setShowSelectedAccount(true).setSkipSingleAccount(false), i);
        // onActivityResult matches this request code, and the token launcher below reuses it.
        startActivityForResult(i, 3239);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for this request code continue; a cancelled picker does nothing.
        if (requestCode == 3239 && resultCode == RESULT_OK) {
            onLoginStarted();
            YandexAccountManagerContract am = YandexAccountManager.from(this);
            // The account is looked up by the name the picker put in its extras, so a successful
            // result must carry data.
            final Account account = am.getAccount(data.getExtras().getString(AccountManager.KEY_ACCOUNT_NAME));
            TokenRequest.Builder request = new TokenRequest.Builder();
            request.authConfig = AuthConfigs.defaults();
            // If the token request needs user interaction, its intent is launched under the same
            // request code, so that result also comes back through this method.
            request.launcher = intent -> startActivityForResult(intent, 3239);
            // The token is not returned here; it reaches the bus as an AuthTokenEvent paired with
            // the account.
            request.callback = token -> bus.post(new AuthTokenEvent(account, token));
            am.getAuthToken(account, request.build(),
                AuthSettings.instance().configBuilder);

        }
    }

    /**
     * Called just before the token request is made; the base version does nothing.
     */
    public void onLoginStarted() {

    }

    @OnClick(R.id.button_profile)
    protected void openProfile() {
        ProfileActivity.start(this, mProfileButton);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing after the transition lets the shared-element return animation play before the
        // activity closes.
        supportFinishAfterTransition();
        return super.onSupportNavigateUp();
    }

    /**
     * Returns true for any non-null station and false for null.
     */
    public static Boolean hasStation(final RadioStation station) {
        return station != null;
    }
}
