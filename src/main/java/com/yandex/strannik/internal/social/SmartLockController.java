package com.yandex.strannik.internal.social;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

/** Reads and saves the login and password kept with Google's Smart Lock for the sign-in screen. */
public interface SmartLockController {

    /** Hears what Smart Lock answered. */
    interface Callback {

        void onSmartLockResult(@NonNull Option option, boolean fromSmartLock);

        void onSmartLockReadFailed(@Nullable String message);

        void saveSmartLockData(boolean result);
    }

    /** A login, its password and its avatar, as Smart Lock keeps them. */
    final class Option {

        @NonNull
        public final String login;

        @Nullable
        public final String password;

        @Nullable
        public final String avatarUrl;

        public Option(@NonNull String login, @Nullable String password, @Nullable String avatarUrl) {
            this.login = login;
            this.password = password;
            this.avatarUrl = avatarUrl;
        }
    }

    void attach(@NonNull FragmentActivity activity);

    void release(@NonNull FragmentActivity activity);

    /** The name the next saved credentials are shown under. */
    void setProviderName(@Nullable String name);

    void requestCredentials(@NonNull FragmentActivity activity, @NonNull Callback callback);

    void saveCredentials(@NonNull FragmentActivity activity, @NonNull Callback callback, @NonNull Option option);

    void handleActivityResult(@NonNull Callback callback, int requestCode, int resultCode, @Nullable Intent data);
}
