/*
 * Callback for social login: onAccount receives an account, and onLoginResult reports a success
 * flag together with the configuration, the relogin flag and the account.
 */
package com.yandex.strannik.internal.ui.social;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.SocialConfiguration;

public interface AuthCallback {
    void onAccount(MasterAccount masterAccount);

    void onLoginResult(boolean success, SocialConfiguration socialConfiguration, boolean relogin, MasterAccount masterAccount);
}
