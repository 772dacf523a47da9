package com.yandex.strannik.internal.ui.social.gimap;

import android.os.Bundle;
import android.view.View;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.ui.base.ScreenTransition;

import kotlin.jvm.internal.Intrinsics;
import unnamed.ayy;
import unnamed.azm;

/**
 * Screen for the IMAP half of a Gmail-style IMAP setup. Its values also seed the SMTP settings, so
 * the SMTP screen opens pre-filled.
 */
public class ImapServerPrefsFragment extends BaseGimapFragment {
    public static final String TAG = "s";

    public static ImapServerPrefsFragment newInstance() {
        ImapServerPrefsFragment fragment = new ImapServerPrefsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills blank SMTP host, port and login from the IMAP settings. Values the user already
     * entered for SMTP are never overwritten.
     */
    @Override
    protected final GimapTrack updateTrack(GimapTrack currentTrack) {
        ServerSettings imapSettings = getImapSettings();
        Intrinsics.checkParameterIsNotNull(imapSettings, "imapSettings");

        ServerSettings settings = currentTrack.settings;
        String host = currentTrack.settings.host;
        if (host == null) {
            host = imapSettings.host;

            // With no IMAP host, the SMTP host stays null.
            if (host != null) {
                Intrinsics.checkParameterIsNotNull(host, "receiver$0");
                Intrinsics.checkParameterIsNotNull("imap", "oldValue");
                Intrinsics.checkParameterIsNotNull("smtp", "newValue");

                // Derive the SMTP host from the IMAP host by replacing "imap" with "smtp", ignoring case
                host = ayy.do__4(azm.do__13((CharSequence) host, new String[]{"imap"}, true, 4), (Appendable) new StringBuilder(), (CharSequence) "smtp", (CharSequence) "", (CharSequence) "", (CharSequence) "...").toString();
                Intrinsics.checkExpressionValueIsNotNull(host, "joinTo(StringBuilder(), \u2026ed, transform).toString()");
            } else {
                host = null;
            }
        }

        String port = currentTrack.settings.port;
        if (port == null) {
            port = imapSettings.port;
        }

        String login = currentTrack.settings.login;
        if (login == null) {
            login = imapSettings.login;
        }

        // Only host, port and login are replaced here; the other fields are passed as null.
        ServerSettings newSettings = ServerSettings.copy(settings, host, null, null, port, login, 6);


        // The IMAP settings are stored in the track together with the SMTP settings built above,
        // and the IMAP login is passed along as well.
        return GimapTrack.copy(currentTrack, null, imapSettings.login, imapSettings, newSettings, null, 17);
    }

    /**
     * SMTP_INCOMPLETE_PARAMS moves on to the SMTP screen instead of being shown as an error.
     */
    @Override
    protected final void handleError(GimapError error) {
        if (error == GimapError.SMTP_INCOMPLETE_PARAMS) {
            // Both views are hidden so neither stays visible under the next screen.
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
    final ServerSettings getSettingsFrom(GimapTrack currentTrack) {
        return currentTrack.imapSettings;
    }

    /**
     * Authenticates with the SMTP slot reset to empty settings. A SMTP_INCOMPLETE_PARAMS result
     * then leads to the SMTP screen through handleError.
     */
    @Override
    protected final void updateCurrentTrack() {
        ((GimapServerPrefsModel) viewModel).trackHandler.authenticate(GimapTrack.copy(getCurrentTrack(), null, null, null, ServerSettings.Companion.empty(), null, 23));
    }

    @Override
    protected final void setupViews(View contentView) {
        setTextResource(contentView, R.id.gimap_server_prefs_step_text, R.string.passport_gimap_server_prefs_imap_step_text);
        setTextResource(contentView, R.id.gimap_server_prefs_title, R.string.passport_gimap_server_prefs_imap_title);
        setHintResource(contentView, R.id.gimap_edit_host, R.string.passport_gimap_server_prefs_imap_host_hint);
        // 993 is the standard port for IMAP over TLS.
        setTextValue(contentView, R.id.gimap_input_port, "993");
        setHintResource(contentView, R.id.gimap_edit_login, R.string.passport_gimap_server_prefs_imap_login_hint);
        setHintResource(contentView, R.id.gimap_edit_password, R.string.passport_gimap_server_prefs_imap_pass_hint);
    }
}
