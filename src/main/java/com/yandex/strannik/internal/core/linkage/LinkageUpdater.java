/*
 * Saves an account's Linkage by serializing it into the "passport_linkage" cell of the account's
 * Stash and writing the stash JSON to AccountStorage. The store field is package-visible, so
 * LinkageDropper writes through it too.
 */
package com.yandex.strannik.internal.core.linkage;

import com.yandex.strannik.internal.Linkage;
import com.yandex.strannik.internal.MasterAccountImpl;
import com.yandex.strannik.internal.Stash;
import com.yandex.strannik.internal.core.accounts.AccountStorage;

public class LinkageUpdater {
    private static final String TAG = "g";
    final AccountStorage store;

    public LinkageUpdater(AccountStorage store) {
        this.store = store;
    }


    /**
     * The target's own Stash object is modified in place before it is stored, so the in-memory
     * account reflects the new linkage as well.
     */
    final void updateLinkage(MasterAccountImpl target, Linkage linkage) {
        new StringBuilder("updateLinkage: linkage=").append(linkage).append(" modernAccount=").append(target);
        String linkageSerialized = linkage.serialize();


        Stash stashToPut = target.stash;
        stashToPut.setCell("passport_linkage", linkageSerialized);
        new StringBuilder("updateLinkage: stash=").append(stashToPut);
        store.updateStash(target.account, stashToPut.toJsonString(), target.buildStash().getKnownCells());
    }
}
