/*
 * Drives login by mail and password. On a fresh start it asks the UI to open
 * MailPasswordLoginActivity under request code 103, passing the login of the given account if
 * there is one. When that activity returns OK with a uid in its extras, stored accounts are
 * migrated and reread, and the matching account goes to onAccountReceived. Any other result code
 * ends the flow through notifyResult.
 */
package com.yandex.strannik.internal.ui.social.authenticators;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.SocialConfiguration;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.analytics.EventReporter;
import com.yandex.strannik.internal.core.accounts.AccountsMigrator;
import com.yandex.strannik.internal.ui.base.IntentFactory;
import com.yandex.strannik.internal.ui.social.MailPasswordLoginActivity;

public class NativeMailPasswordViewModel extends AuthSocialViewModel {

    /**
     * Used only when a result arrives, to migrate stored accounts and look up the returned uid.
     */
    private final AccountsMigrator loginController;

    /**
     * Optional. When it is null, the password screen receives a null login.
     */
    @Nullable
    private final MasterAccount masterAccount;

    public NativeMailPasswordViewModel(RouterParams loginProperties,
                                       SocialConfiguration configuration,
                                       AccountsMigrator loginController,
                                       @Nullable MasterAccount masterAccount,
                                       EventReporter eventReporter,
                                       Bundle savedInstanceState) {
        super(loginProperties, configuration, eventReporter, savedInstanceState);
        this.loginController = loginController;
        this.masterAccount = masterAccount;
    }

    @Override
    protected final void initialize() {
        super.initialize();
        // The intent is built later, from a context supplied by the consumer of the IntentFactory.
        // The code 103 must match the check in onActivityResult.
        showActivity(new IntentFactory(context -> {
            @Nullable
            final String login = masterAccount == null ? null : masterAccount.getLogin();
            return MailPasswordLoginActivity.createIntent(context, loginProperties, login);
        }, 103));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    showError(new RuntimeException("Intent data null"));
                    return;
                }
                final Bundle extras = data.getExtras();
                if (extras == null) {
                    showError(new RuntimeException("No extras in bundle"));
                    return;
                }
                Uid uid = Uid.fromBundle(extras);
                MasterAccount masterAccount = loginController.migrateAndGetAccounts().getAccountByUid(uid);
                // If no stored account has that uid, nothing is posted: neither an error nor a
                // finish.
                if (masterAccount != null) {
                    onAccountReceived(masterAccount);
                }
            } else {
                notifyResult();
            }
        }
    }
}
