package com.yandex.strannik.internal;

import android.support.annotation.NonNull;

/** Two accounts that may be linked: the candidate is linked into the target. */
public final class LinkagePair {

    @NonNull
    public final MasterAccountImpl source;

    @NonNull
    public final MasterAccountImpl target;

    @NonNull
    public final MasterAccountImpl candidate;

    public LinkagePair(@NonNull MasterAccountImpl source, @NonNull MasterAccountImpl target,
                       @NonNull MasterAccountImpl candidate) {
        this.source = source;
        this.target = target;
        this.candidate = candidate;
    }

    @NonNull
    @Override
    public String toString() {
        return "LinkagePair{source=" + source.uid + ", target=" + target.uid + "}";
    }
}
