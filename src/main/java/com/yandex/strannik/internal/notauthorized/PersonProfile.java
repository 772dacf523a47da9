package com.yandex.strannik.internal.notauthorized;

import android.support.annotation.Nullable;

import com.yandex.strannik.api.PassportPersonProfile;

import java.util.List;

/** An account's person: names, birthday, gender, and the display logins it may use. */
public final class PersonProfile {

    @Nullable
    public final String displayName;

    @Nullable
    public final String firstName;

    @Nullable
    public final String lastName;

    @Nullable
    public final String birthday;

    @Nullable
    public final PassportPersonProfile.PassportGender gender;

    @Nullable
    public final List<String> displayNames;

    public PersonProfile(@Nullable String displayName, @Nullable String firstName, @Nullable String lastName,
                         @Nullable String birthday, @Nullable PassportPersonProfile.PassportGender gender,
                         @Nullable List<String> displayNames) {
        this.displayName = displayName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthday = birthday;
        this.gender = gender;
        this.displayNames = displayNames;
    }
}
