/*
 * Hosts the registration flow. It prepares registration on first creation, stores any retail token
 * from the config and requests a sync, and adds the action bar unless the music UA theme is in
 * use. It then picks the first fragment: a saved registration state resumes the flow; otherwise
 * account type 16 selects SpecialAccountRegistrationFragment and any other type the default form.
 */
package com.yandex.auth.reg;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import com.yandex.auth.AmTypes;
import com.yandex.auth.AuthProviderFactory;
import com.yandex.auth.R;
import com.yandex.auth.analytics.AnalyticsEvents;
import com.yandex.auth.base.AmActivity;
import com.yandex.auth.sync.SyncScheduler;

public class RegistrationFragmentsActivity extends AmActivity {

    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so this call precedes
        // super.onCreate; the view lookup below relies on the layout being in place once super
        // returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start; after recreation the earlier preparation is kept.
        if (savedInstanceState == null) {
            AuthProviderFactory.prepareRegistration();
        }
        prefs = AuthProviderFactory.getPreferences();
        String retailToken = config.providers.mRetailToken;
        // Unlike the preparation step, retail-token storage and the sync request run on every
        // creation, recreation included.
        if (retailToken != null) {
            RegistrationPreferences.setRetailToken(prefs, retailToken);
            SyncScheduler.requestSync(this);
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        if (!AmTypes.Theme.MUSIC_UA.equals(getProviders().getThemeName())) {
            ViewGroup actionBar = (ViewGroup) findViewById(R.id.reg_fragment_action_bar);
            inflater.inflate(R.layout.am_actionbar, actionBar);
        }

        // Skipped on recreation because the fragment manager restores the previously shown
        // fragment itself; replacing it would discard that state.
        if (savedInstanceState == null) {
            boolean skipRegistration = RegistrationPreferences.getRegistrationState(prefs) != null;
            Fragment fragment = skipRegistration ? new ResumeRegistrationFragment() :
                    (config.getAccountType() == 16 ? new SpecialAccountRegistrationFragment() : new DefaultRegistrationFragment());
            getSupportFragmentManager().beginTransaction().replace(R.id.reg_fragment_layout_main, fragment).commit();
        }

        AnalyticsEvents.trackRegistration(config);
    }

    @Override
    protected final int getLayoutId() {
        return getProviders().getLayout(R.layout.am_reg_main);
    }
}
