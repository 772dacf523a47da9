package com.yandex.strannik.internal.ui.domik;

import android.os.Bundle;
import android.os.Parcelable;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.Environment;
import com.yandex.strannik.internal.ThemeProvider;

/**
 * The state one sign-in flow carries from step to step: the properties it was started with, the
 * backend's track and what the user has entered so far.
 */
public abstract class BaseTrack {

    @NonNull
    private final ThemeProvider properties;
    @Nullable
    private final String trackId;
    @Nullable
    private final String login;
    @Nullable
    public final String password;
    @Nullable
    private final String phoneNumber;

    protected BaseTrack(@NonNull ThemeProvider properties, @Nullable String trackId, @Nullable String login,
                        @Nullable String password, @Nullable String phoneNumber) {
        this.properties = properties;
        this.trackId = trackId;
        this.login = login;
        this.password = password;
        this.phoneNumber = phoneNumber;
    }

    /** The environment the flow signs in to. */
    @NonNull
    public abstract Environment getUid();

    @NonNull
    public Environment getEnvironment() {
        return getUid();
    }

    @NonNull
    public ThemeProvider getLoginProperties() {
        return properties;
    }

    @Nullable
    public String getTrackId() {
        return trackId;
    }

    @Nullable
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** The backend's track, which every step after the first needs. */
    @NonNull
    public String requireTrackId() {
        String trackId = getTrackId();
        if (trackId == null) {
            throw new IllegalStateException("no track yet");
        }
        return trackId;
    }

    /** The arguments a step's screen reads its track from (every track is parcelable). */
    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("track", (Parcelable) this);
        return bundle;
    }
}
