/*
 * Adapts ResultConsumer to SocialBindActivity's static handleLogin, passing the captured activity
 * and a flag fixed at creation along with each MasterAccount result.
 */
package com.yandex.strannik.internal.ui;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.async2.ResultConsumer;

final class SocialBindLoginCallback implements ResultConsumer {
    private final SocialBindActivity activity;
    /**
     * Set once in create and passed unchanged to every handleLogin call.
     */
    private final boolean linkAccount;

    private SocialBindLoginCallback(SocialBindActivity socialBindActivity, boolean linkAccount) {
        this.activity = socialBindActivity;
        this.linkAccount = linkAccount;
    }

    public static ResultConsumer create(SocialBindActivity socialBindActivity, boolean linkAccount) {
        return new SocialBindLoginCallback(socialBindActivity, linkAccount);
    }

    @Override
    public final void accept(Object obj) {
        // Results that are not MasterAccount instances fail the cast.
        SocialBindActivity.handleLogin(this.activity, this.linkAccount, (MasterAccount) obj);
    }
}
