package com.yandex.strannik.internal.ui.social.gimap;

import android.support.annotation.Nullable;

/**
 * The backend's GIMAP refusals this screen tells apart; a GimapException's message begins with
 * one of them.
 */
public enum GimapError {
    SMTP_INCOMPLETE_PARAMS("smtp.incomplete_params"),
    UNKNOWN_ERROR("unknown error");

    public final String message;

    GimapError(String message) {
        this.message = message;
    }

    @Nullable
    public static GimapError fromMessage(@Nullable String message) {
        if (message == null) {
            return null;
        }
        for (GimapError error : values()) {
            if (message.startsWith(error.message)) {
                return error;
            }
        }
        return null;
    }
}
