package com.yandex.strannik.internal;

import android.support.annotation.NonNull;

/** Another account whose linkage (source) may allow the target account. */
public final class LinkageCandidate {

    @NonNull
    public final MasterAccountImpl masterAccount;

    @NonNull
    public final MasterAccountImpl source;

    @NonNull
    public final MasterAccountImpl target;

    public LinkageCandidate(@NonNull MasterAccountImpl masterAccount, @NonNull MasterAccountImpl target) {
        this.masterAccount = masterAccount;
        this.source = masterAccount;
        this.target = target;
    }
}
