package com.yandex.strannik.internal.ui.social.gimap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.ViewModelFactory;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.di.DaggerWrapper;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.ui.AuthError;
import com.yandex.strannik.internal.ui.base.BaseActivity;
import com.yandex.strannik.internal.ui.base.ScreenTransition;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.Callable;

/**
 * Signs in an external mail box by its IMAP and SMTP servers: the IMAP screen first, the SMTP
 * screen when the backend asks for it; the account comes back as the activity result.
 */
public class MailGIMAPActivity extends BaseActivity {

    EventReporter eventReporter;

    public static Intent createIntent(@NonNull Context context, @NonNull RouterParams loginProperties,
                                      @Nullable MasterAccount account) {
        Intent intent = new Intent(context, MailGIMAPActivity.class);
        intent.putExtras(loginProperties.toBundle());
        if (account != null) {
            intent.putExtras(MasterAccount.MasterAccountBundles.toBundle(account));
        }
        return intent;
    }

    /**
     * The track to start from: the servers a relogged account kept, else the login hint as the
     * e-mail.
     */
    static GimapTrack loadState(MailGIMAPActivity activity) throws JSONException {
        Bundle extras = activity.getIntent().getExtras();
        RouterParams properties = RouterParams.fromBundle(extras);
        MasterAccount account = MasterAccount.MasterAccountBundles.fromBundleIfPresent(extras);
        String saved = account == null ? null : account.getAttributes().getValue("generic_imap_settings");
        if (saved == null) {
            ServerSettings empty = ServerSettings.Companion.empty();
            return new GimapTrack(properties.loginHint, null, empty, empty, properties.filter.environment);
        }
        JSONObject json = new JSONObject(saved);
        return new GimapTrack(json.getString("email"), null, readSettings(json.getJSONObject("imapSettings")),
                readSettings(json.getJSONObject("smtpSettings")), Environment.fromInteger(json.getInt("environment")));
    }

    private static ServerSettings readSettings(JSONObject json) {
        return new ServerSettings(json.optString("host", null),
                json.has("ssl") ? json.optBoolean("ssl") : null,
                json.optString("password", null), json.optString("port", null), json.optString("login", null));
    }

    static MasterAccount authenticate(MailGIMAPActivity activity, GimapTrack track, AppComponent component)
            throws Exception {
        return component.getNetworkStatus().authorizeByGimap(track.environment, track.getToken());
    }

    static void handleError(MailGIMAPActivity activity, AuthError error) {
        activity.eventReporter.reportError(error.errorCode);
        Toast.makeText(activity, R.string.passport_error_unknown, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_activity_gimap);
        final AppComponent component = DaggerWrapper.getComponent();
        eventReporter = component.getEventReporter();
        final Callable<GimapTrack> state = ActivityCallable.create(this);
        GimapViewModel gimapViewModel = ViewModelFactory.createViewModelWithClass(this, GimapViewModel.class,
                new Callable<GimapViewModel>() {
                    @Override
                    public GimapViewModel call() throws Exception {
                        GimapTrack track = state.call();
                        return new GimapViewModel(track, track.environment, component.getAccountsCreator());
                    }
                });
        gimapViewModel.restoreState(savedInstanceState);
        gimapViewModel.accountLiveData.observeEvent(this, AccountResultListener.create(this));
        gimapViewModel.resultEvents.observeEvent(this, ErrorListener.create(this));
        if (savedInstanceState == null) {
            showScreen(new ScreenTransition(ImapFragmentFactory.instance(), ImapServerPrefsFragment.TAG, false));
        }
    }

    final void showScreen(ScreenTransition transition) {
        pushFragment(transition);
    }
}
