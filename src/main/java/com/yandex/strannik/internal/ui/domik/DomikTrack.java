package com.yandex.strannik.internal.ui.domik;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.ThemeProvider;

import java.util.Locale;

/**
 * A sign-in flow that may start from a social profile: besides the base track it carries the
 * profile's id and names, and the login chosen so far.
 */
public abstract class DomikTrack extends BaseTrack {

    @Nullable
    private final String socialId;
    @Nullable
    private final String login;
    @Nullable
    private final String socialFirstName;
    @Nullable
    private final String socialLastName;

    protected DomikTrack(@NonNull ThemeProvider properties, @Nullable String socialId, @Nullable String login,
                         @Nullable String socialFirstName, @Nullable String socialLastName) {
        super(properties, null, login, null, null);
        this.socialId = socialId;
        this.login = login;
        this.socialFirstName = socialFirstName;
        this.socialLastName = socialLastName;
    }

    @NonNull
    public ThemeProvider getProperties() {
        return getLoginProperties();
    }

    @Nullable
    public String getSocialId() {
        return socialId;
    }

    @Nullable
    public String getLogin() {
        return login;
    }

    @Nullable
    public String getSocialFirstName() {
        return socialFirstName;
    }

    @Nullable
    public String getSocialLastName() {
        return socialLastName;
    }

    /** The language the backend answers in: the one the user's device shows. */
    @NonNull
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
