package com.yandex.strannik.internal.sso;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.Uid;

/** The last thing done to an account (added or deleted), when, and when this device learned of it. */
public final class AccountAction {

    public enum LastAction {
        ADD,
        DELETE
    }

    @NonNull
    public final Uid uid;

    /** Seconds since the epoch. */
    public final int timestamp;

    @NonNull
    public final LastAction lastAction;

    /** Milliseconds since the epoch, on this device. */
    public final long localTimestamp;

    public AccountAction(@NonNull Uid uid, int timestamp, @NonNull LastAction lastAction, long localTimestamp) {
        this.uid = uid;
        this.timestamp = timestamp;
        this.lastAction = lastAction;
        this.localTimestamp = localTimestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AccountAction)) {
            return false;
        }
        AccountAction other = (AccountAction) o;
        return uid.equals(other.uid) && timestamp == other.timestamp && lastAction == other.lastAction
                && localTimestamp == other.localTimestamp;
    }

    @Override
    public int hashCode() {
        return ((uid.hashCode() * 31 + timestamp) * 31 + lastAction.hashCode()) * 31 + (int) localTimestamp;
    }

    @NonNull
    @Override
    public String toString() {
        return "AccountAction(uid=" + uid + ", timestamp=" + timestamp + ", lastAction=" + lastAction + ")";
    }

    public static final class Companion {

        /** Null when the uid or the action can't be read. */
        @Nullable
        public static AccountAction from(@Nullable String uid, int timestamp, @Nullable String lastAction,
                                         long localTimestamp) {
            Uid parsedUid = Uid.fromString(uid);
            if (parsedUid == null || lastAction == null) {
                return null;
            }
            try {
                return new AccountAction(parsedUid, timestamp, LastAction.valueOf(lastAction), localTimestamp);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }
}
