package com.yandex.strannik.internal;

import android.support.annotation.NonNull;

import java.util.List;

/** How the stored accounts differ from the last time they were looked at. */
public final class AccountChanges {

    @NonNull
    public final List<AccountRow> added;

    @NonNull
    public final List<AccountRow> removed;

    @NonNull
    public final List<AccountRow> updated;

    public AccountChanges(@NonNull List<AccountRow> added, @NonNull List<AccountRow> removed,
                          @NonNull List<AccountRow> updated) {
        this.added = added;
        this.removed = removed;
        this.updated = updated;
    }

    public boolean hasChanges() {
        return !added.isEmpty() || !removed.isEmpty() || !updated.isEmpty();
    }
}
