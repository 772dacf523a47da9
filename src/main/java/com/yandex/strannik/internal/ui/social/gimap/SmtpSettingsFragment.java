/*
 * Server settings screen for SMTP. It reuses the BaseServerPrefsFragment layout and relabels it
 * for SMTP, with port 465 as the default. It also shows a host field, whose value is checked with
 * the email pattern. On submit, updateCurrentTrack merges the host field and the SMTP settings
 * into the shared track, and the resulting track is passed to the view model's task for
 * authentication. applyTrack fills the host field from the track's email.
 */
package com.yandex.strannik.internal.ui.social.gimap;

import android.os.Bundle;
import android.view.View;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.support.StringUtils;

import kotlin.jvm.internal.Intrinsics;

public class SmtpSettingsFragment extends BaseServerPrefsFragment {

    public static final String TAG = "aa";

    public static SmtpSettingsFragment newInstance() {
        SmtpSettingsFragment fragment = new SmtpSettingsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private String readHost() {
        // Trimmed, and an empty entry becomes null.
        return StringUtils.nullIfEmpty(hostLayout.getEditText().getText().toString().trim());
    }

    @Override
    protected final GimapTrack updateTrack(GimapTrack gimapTrack) {
        String host = readHost();
        ServerSettings smtpSettings = readSettings();
        Intrinsics.checkParameterIsNotNull(smtpSettings, "smtpSettings");
        // The host field's text is stored as the track's first value, the email, and an empty
        // field keeps the current email. The mask 22 (binary 10110) keeps the second, third and
        // fifth values, so only the email and the SMTP settings change.
        return GimapTrack.copy$default(
                gimapTrack, host == null ? gimapTrack.email : host, null, null, smtpSettings, null, 22
        );
    }

    @Override
    protected final void applyTrack(GimapTrack gimapTrack) {
        super.applyTrack(gimapTrack);
        // Shows the track's email in the host field, matching what updateTrack writes back.
        hostLayout.getEditText().setText(gimapTrack.email);
    }

    @Override
    final ServerSettings getSettings(GimapTrack gimapTrack) {
        return gimapTrack.smtpSettings;
    }

    @Override
    protected final void submit() {
        // The fields are merged into the shared track first, so authentication uses the merged
        // track.
        viewModel.trackHandler.authenticate(updateCurrentTrack());
    }

    @Override
    protected final boolean isValid() {
        // The host field must also look like an address, and a null or empty value fails.
        return super.isValid() && isValidEmail(readHost());
    }

    @Override
    protected final void setupViews(View view) {
        setText(view, R.id.gimap_server_prefs_step_text, R.string.passport_gimap_server_prefs_smtp_step_text);
        setText(view, R.id.gimap_server_prefs_title, R.string.passport_gimap_server_prefs_smtp_title);
        setHint(view, R.id.gimap_edit_host, R.string.passport_gimap_server_prefs_smtp_host_hint);
        // 465 is the default SMTP port for SSL.
        setText(view, R.id.gimap_input_port, "465");
        setHint(view, R.id.gimap_edit_login, R.string.passport_gimap_server_prefs_smtp_login_hint);
        setHint(view, R.id.gimap_edit_password, R.string.passport_gimap_server_prefs_smtp_pass_hint);
        View emailTitle = view.findViewById(R.id.gimap_email_title);
        emailTitle.setVisibility(View.VISIBLE);
        hostLayout.setVisibility(View.VISIBLE);
        loginLabel.setText(R.string.passport_login);
    }

}
