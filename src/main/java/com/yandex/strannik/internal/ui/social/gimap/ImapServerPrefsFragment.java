/*
 * Drives the IMAP step of the mail server settings form. While reading the form into the track, it
 * also pre-fills any SMTP host, port or login that is not yet set from the IMAP values. Submitting
 * authenticates the track with its SMTP settings emptied. If the result is the incomplete-SMTP
 * error, the SMTP settings screen is pushed instead of showing the error.
 */
package com.yandex.strannik.internal.ui.social.gimap;

import android.os.Bundle;
import android.view.View;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.ui.base.ScreenTransition;

import kotlin.jvm.internal.Intrinsics;

public class ImapServerPrefsFragment extends BaseServerPrefsFragment {
    public static final String TAG = "s";

    public static ImapServerPrefsFragment newInstance() {
        ImapServerPrefsFragment fragment = new ImapServerPrefsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final GimapTrack updateTrack(GimapTrack currentTrack) {
        ServerSettings imapSettings = readSettings();
        Intrinsics.checkParameterIsNotNull(imapSettings, "imapSettings");

        ServerSettings settings = currentTrack.smtpSettings;
        String host = currentTrack.smtpSettings.host;
        // Only an SMTP host that is still unset is derived; a host already in the track is kept as
        // it is.
        if (host == null) {
            host = imapSettings.host;

            // Every case-insensitive occurrence is replaced, so "IMAP.imaphost" becomes
            // "smtp.smtphost", while a host without "imap" is copied unchanged.
            if (host != null) {
                // Derive the SMTP host from the IMAP host by replacing "imap" with "smtp", ignoring case
                host = host.replaceAll("(?i)imap", "smtp");
            } else {
                host = null;
            }
        }

        String port = currentTrack.smtpSettings.port;
        // Port and login fall back to the IMAP values only when unset; for example, an IMAP port
        // of "993" is copied as is.
        if (port == null) {
            port = imapSettings.port;
        }

        String login = currentTrack.smtpSettings.login;
        if (login == null) {
            login = imapSettings.login;
        }

        // New SMTP settings are built from the existing ones with the resolved host, port and
        // login.
        ServerSettings newSettings = ServerSettings.copy(settings, host, null, null, port, login, 6);


        // The returned track carries the IMAP login, the IMAP settings just read and the derived
        // SMTP settings.
        return GimapTrack.copy$default(currentTrack, null, imapSettings.login, imapSettings, newSettings, null, 17);
    }

    @Override
    protected final void handleError(GimapError error) {
        // On the incomplete-SMTP error, both the form and the spinner are hidden before the SMTP
        // settings screen is shown; any other error is left to the base class.
        if (error == GimapError.SMTP_INCOMPLETE_PARAMS) {
            contentView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            ((MailGIMAPActivity) requireActivity()).showScreen(
                    new ScreenTransition(
                            SmtpFragmentFactory.instance(),
                            SmtpSettingsFragment.TAG,
                            true
                    )
            );
        } else {
            super.handleError(error);
        }
    }

    @Override
    final ServerSettings getSettings(GimapTrack currentTrack) {
        // This screen edits the IMAP half of the track.
        return currentTrack.imapSettings;
    }

    @Override
    protected final void submit() {
        // The track sent for authentication has its SMTP settings replaced with empty ones, so
        // this attempt carries no SMTP values, even ones updateTrack derived.
        viewModel.trackHandler.authenticate(GimapTrack.copy$default(updateCurrentTrack(), null, null, null, ServerSettings.Companion.empty(), null, 23));
    }

    @Override
    protected final void setupViews(View contentView) {
        setText(contentView, R.id.gimap_server_prefs_step_text, R.string.passport_gimap_server_prefs_imap_step_text);
        setText(contentView, R.id.gimap_server_prefs_title, R.string.passport_gimap_server_prefs_imap_title);
        setHint(contentView, R.id.gimap_edit_host, R.string.passport_gimap_server_prefs_imap_host_hint);
        // The port field starts at 993, the standard port for IMAP over TLS.
        setText(contentView, R.id.gimap_input_port, "993");
        setHint(contentView, R.id.gimap_edit_login, R.string.passport_gimap_server_prefs_imap_login_hint);
        setHint(contentView, R.id.gimap_edit_password, R.string.passport_gimap_server_prefs_imap_pass_hint);
    }
}
