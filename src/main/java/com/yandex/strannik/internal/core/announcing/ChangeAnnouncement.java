package com.yandex.strannik.internal.core.announcing;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.yandex.strannik.internal.AccountChanges;
import com.yandex.strannik.internal.AccountRow;

import java.util.ArrayList;
import java.util.List;

/** One account added, removed or updated, broadcast within this app. */
public final class ChangeAnnouncement {

    @NonNull
    private final String action;

    @NonNull
    private final AccountRow row;

    private ChangeAnnouncement(@NonNull String action, @NonNull AccountRow row) {
        this.action = action;
        this.row = row;
    }

    @NonNull
    public static List<ChangeAnnouncement> fromChanges(@NonNull AccountChanges changes) {
        List<ChangeAnnouncement> announcements = new ArrayList<>();
        for (AccountRow row : changes.added) {
            announcements.add(new ChangeAnnouncement("com.yandex.strannik.client.ACCOUNT_ADDED", row));
        }
        for (AccountRow row : changes.removed) {
            announcements.add(new ChangeAnnouncement("com.yandex.strannik.client.ACCOUNT_REMOVED", row));
        }
        for (AccountRow row : changes.updated) {
            announcements.add(new ChangeAnnouncement("com.yandex.strannik.client.ACCOUNT_UPDATED", row));
        }
        return announcements;
    }

    @NonNull
    public Intent toIntent() {
        return new Intent(action)
                .putExtra("com.yandex.strannik.client.ACCOUNT_NAME", row.accountName)
                .putExtra("com.yandex.strannik.client.ACCOUNT_UID", row.uidString);
    }

    @NonNull
    @Override
    public String toString() {
        return "ChangeAnnouncement{" + action + ", " + row.accountName + "}";
    }
}
