/*
 * Base activity for the auth screens. onCreate wraps the support fragment manager in a
 * FragmentNavigator, reads the config from the intent, restores the static analytics receiver and
 * creates the auth providers, which are attached and published on AuthSingleton. It then inflates
 * the subclass layout with an optional back button. onResume and onPause pair up: one starts the
 * AnalyticsSession and registers the navigator with PinningManager, the other undoes both.
 * Subclasses supply getLayoutId and may override hasBackButton and getProviders.
 */
package com.yandex.auth.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.yandex.auth.AmConfig;
import com.yandex.auth.AuthProviderFactory;
import com.yandex.auth.ConfigBuilder;
import com.yandex.auth.R;
import com.yandex.auth.analytics.AnalyticsSession;
import com.yandex.auth.analytics.Statistics;
import com.yandex.auth.network.PinningManager;
import com.yandex.auth.ob.AuthSingleton;
import com.yandex.auth.ob.FragmentNavigator;
import com.yandex.auth.social.SocialManager;
import com.yandex.auth.ui.providers.AuthProviders;

import unnamed.agg;
import unnamed.bz;
import unnamed.cd;
import unnamed.cg;

public abstract class AmActivity extends bz implements AmView {

    private AuthProviders providers;
    private TextView headerView;

    /**
     * Holds the FragmentNavigator built in onCreate; onResume registers this same object with
     * PinningManager and onPause removes it.
     */
    private agg fragmentManager;
    public AmConfig config;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = new FragmentNavigator(getSupportFragmentManager());
        config = ConfigBuilder.configFromActivityIntent(this);
        // Runs before AuthProviderFactory.create, so the static receiver is already set from the
        // extras when the providers are built.
        restoreAnalyticsReceiver();
        providers = AuthProviderFactory.create(this, config);
        // Attaching goes through the overridable getProviders(), so a subclass override decides
        // which object is attached, while AuthSingleton always receives the factory-made field.
        getProviders().attach(this);
        AuthSingleton.getInstance().providers = providers;
        Statistics.get().fetchFromConfig(config);
        // A layout id of zero or below skips inflation entirely, leaving headerView null;
        // setHeaderText tolerates that.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());

            headerView = (TextView) findViewById(R.id.am_header);
            if (hasBackButton()) {
                View button = findViewById(R.id.backButton);
                // Layouts without a backButton view are allowed even when hasBackButton returns
                // true.
                if (button != null) {
                    button.setVisibility(View.VISIBLE);
                    button.setOnClickListener(new BackClickListener(this));
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping happens before super.attachBaseContext, so the activity's base context is the
        // LocaleContextWrapper from the start.
        base = new LocaleContextWrapper(base);
        super.attachBaseContext(base);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume because onDestroy of any AmActivity nulls the shared static
        // receiver, which could leave a still-running screen without one.
        restoreAnalyticsReceiver();
        AnalyticsSession.start();
        PinningManager.getInstance().addInterceptor(fragmentManager);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PinningManager.getInstance().removeInterceptor(fragmentManager);
        AnalyticsSession.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AuthProviderFactory.analyticsReceiver = null;
    }

    /**
     * Does nothing when no view with containerId exists. The fragment's class name is the tag, so
     * a fragment of the same class already known to the manager hands its state to the new one
     * through setInitialSavedState before both go to the transaction.
     */
    protected final void attachFragment(int containerId, Fragment fragment, cd fragmentManager, cg transaction) {
        View container = findViewById(containerId);
        String tag = fragment.getClass().getName();
        if (container != null) {
            Fragment old = fragmentManager.do__4(tag);
            if (old != null) {
                fragment.setInitialSavedState(fragmentManager.do__2(old));
                transaction.do__6(old);
            }
            transaction.do__5(containerId, fragment, tag);
        }
    }

    public abstract int getLayoutId();

    public AuthProviders getProviders() {
        return providers;
    }

    @Override
    public final AmConfig getConfig() {
        return config;
    }

    /**
     * Default is no back button; subclasses opt in by overriding.
     */
    public boolean hasBackButton() {
        return false;
    }

    protected final void openSocialLogin() {
        SocialManager.getInstance().start(this, getPackageName());
    }

    /**
     * Only overwrites the static receiver when the extra is present; a missing key keeps whatever
     * value was there before.
     */
    private void restoreAnalyticsReceiver() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("analytics_receiver")) {
            AuthProviderFactory.analyticsReceiver = extras.getParcelable("analytics_receiver");
        }
    }

    /**
     * The string is resolved even when there is no header view, in which case the call has no
     * visible effect.
     */
    public final void setHeaderText(int resId) {
        String string = getString(resId);
        if (headerView != null) {
            headerView.setText(string);
        }
    }
}
