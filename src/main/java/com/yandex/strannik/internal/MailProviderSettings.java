package com.yandex.strannik.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** An external mail box's address and its IMAP and SMTP servers and logins. */
public final class MailProviderSettings {

    @NonNull
    public final String email;

    @NonNull
    public final String imapLogin;

    @NonNull
    public final String imapPassword;

    @NonNull
    public final String imapHost;

    @Nullable
    public final String imapPort;

    public final boolean imapSsl;

    @NonNull
    public final String smtpLogin;

    @NonNull
    public final String smtpPassword;

    @NonNull
    public final String smtpHost;

    @Nullable
    public final String smtpPort;

    public final boolean smtpSsl;

    public MailProviderSettings(@NonNull String email, @NonNull String imapLogin, @NonNull String imapPassword,
                                @NonNull String imapHost, @Nullable String imapPort, boolean imapSsl,
                                @NonNull String smtpLogin, @NonNull String smtpPassword, @NonNull String smtpHost,
                                @Nullable String smtpPort, boolean smtpSsl) {
        this.email = email;
        this.imapLogin = imapLogin;
        this.imapPassword = imapPassword;
        this.imapHost = imapHost;
        this.imapPort = imapPort;
        this.imapSsl = imapSsl;
        this.smtpLogin = smtpLogin;
        this.smtpPassword = smtpPassword;
        this.smtpHost = smtpHost;
        this.smtpPort = smtpPort;
        this.smtpSsl = smtpSsl;
    }
}
