package com.yandex.strannik.internal.ui.social.gimap;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.support.StringUtils;

/**
 * One server's settings screen (IMAP or SMTP): host, port, login and password, and a button that
 * signs in with them once all are filled.
 */
abstract class BaseServerPrefsFragment extends BaseGimapFragment<GimapServerPrefsModel> {

    /** The e-mail field; only the SMTP screen shows it. */
    TextInputLayout hostLayout;

    TextView loginLabel;

    View contentView;

    View progressView;

    @Override
    protected GimapServerPrefsModel createViewModel(AppComponent component) {
        return new GimapServerPrefsModel(getGimapViewModel(), component.getEventReporter(), component.getNetworkStatus());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);
        View view = inflater.inflate(R.layout.passport_fragment_gimap_server_prefs, parent, false);
        contentView = view.findViewById(R.id.gimap_server_prefs_content);
        progressView = view.findViewById(R.id.progress);
        hostLayout = view.findViewById(R.id.gimap_email_layout);
        loginLabel = view.findViewById(R.id.gimap_login_label);
        setupViews(view);
        view.findViewById(R.id.button_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                if (isValid()) {
                    submit();
                }
            }
        });
        return view;
    }

    @Override
    protected void processArguments(Bundle arguments) {
    }

    @Override
    protected void applyTrack(GimapTrack gimapTrack) {
        ServerSettings settings = getSettings(gimapTrack);
        View view = getView();
        setText(view, R.id.gimap_edit_host, settings.host);
        setText(view, R.id.gimap_input_port, settings.port);
        setText(view, R.id.gimap_edit_login, settings.login);
        setText(view, R.id.gimap_edit_password, settings.password);
    }

    @Override
    protected void handleError(GimapError error) {
        Toast.makeText(requireContext(), R.string.passport_error_unknown, Toast.LENGTH_LONG).show();
    }

    abstract ServerSettings getSettings(GimapTrack gimapTrack);

    protected abstract void submit();

    protected abstract void setupViews(View view);

    protected boolean isValid() {
        ServerSettings settings = readSettings();
        return settings.host != null && settings.port != null && settings.login != null && settings.password != null;
    }

    /** What the fields hold now; blank is null, the SSL flag stays as the track has it. */
    final ServerSettings readSettings() {
        View view = getView();
        return new ServerSettings(read(view, R.id.gimap_edit_host),
                getSettings(getGimapViewModel().getTrack()).ssl,
                read(view, R.id.gimap_edit_password), read(view, R.id.gimap_input_port), read(view, R.id.gimap_edit_login));
    }

    private static String read(View view, int id) {
        return StringUtils.nullIfEmpty(((TextView) view.findViewById(id)).getText().toString().trim());
    }

    static void setText(View view, int id, int textRes) {
        ((TextView) view.findViewById(id)).setText(textRes);
    }

    static void setText(View view, int id, String text) {
        if (!TextUtils.isEmpty(text)) {
            ((TextView) view.findViewById(id)).setText(text);
        }
    }

    static void setHint(View view, int id, int hintRes) {
        ((EditText) view.findViewById(id)).setHint(hintRes);
    }
}
