package com.yandex.strannik.internal.core.announcing;

import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * A broadcast about the accounts: its action, why it was sent, which package sent it and when
 * (time since boot).
 */
public final class Announcement {

    @NonNull
    public final String action;

    @NonNull
    public final String reason;

    @NonNull
    public final String sender;

    public final long createdAt;

    private Announcement(@NonNull String action, @NonNull String reason, @NonNull String sender, long createdAt) {
        this.action = action;
        this.reason = reason;
        this.sender = sender;
        this.createdAt = createdAt;
    }

    @NonNull
    public static Announcement from(@NonNull String action, @NonNull String reason, @NonNull String sender,
                                    long createdAt) {
        return new Announcement(action, reason, sender, createdAt);
    }

    @NonNull
    public Intent toIntent() {
        return new Intent(action)
                .putExtra("com.yandex.auth.intent.extra.REASON", reason)
                .putExtra("com.yandex.auth.intent.extra.SENDER", sender)
                .putExtra("com.yandex.auth.intent.extra.CREATED", createdAt);
    }

    @NonNull
    @Override
    public String toString() {
        return "Announcement{action=" + action + ", reason=" + reason + ", sender=" + sender + "}";
    }
}
