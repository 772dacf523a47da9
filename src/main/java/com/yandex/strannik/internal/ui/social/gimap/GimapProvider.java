package com.yandex.strannik.internal.ui.social.gimap;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A mail provider an external mail box can belong to: the big ones have their own social login,
 * OTHER is reached over IMAP and SMTP.
 */
public enum GimapProvider {
    GOOGLE("gmail", "gmail.com", "googlemail.com"),
    OUTLOOK("outlook", "outlook.com", "hotmail.com", "live.com"),
    MAILRU("mailru", "mail.ru", "inbox.ru", "list.ru", "bk.ru"),
    YAHOO("yahoo", "yahoo.com"),
    RAMBLER("rambler", "rambler.ru"),
    OTHER("other");

    @NonNull
    public final String code;

    @NonNull
    private final String[] domains;

    GimapProvider(@NonNull String code, @NonNull String... domains) {
        this.code = code;
        this.domains = domains;
    }

    /** The provider the backend names; OTHER for a name it doesn't know. */
    @NonNull
    public static GimapProvider of(@NonNull String code) {
        for (GimapProvider provider : values()) {
            if (provider.code.equals(code)) {
                return provider;
            }
        }
        return OTHER;
    }

    /** The known provider of a mail domain, or OTHER. */
    @NonNull
    public static GimapProvider fromDomain(@Nullable String domain) {
        GimapProvider provider = findProvider(domain);
        return provider != null ? provider : OTHER;
    }

    /** The known provider of a mail domain, or null. */
    @Nullable
    public static GimapProvider findProvider(@Nullable String domain) {
        if (domain == null) {
            return null;
        }
        for (GimapProvider provider : values()) {
            for (String known : provider.domains) {
                if (known.equalsIgnoreCase(domain)) {
                    return provider;
                }
            }
        }
        return null;
    }
}
