/*
 * Returns a stored, unexpired payment token for a user, or otherwise opens a dialog to obtain a
 * new one. getOrRenewToken looks the token up in the credentials database, using the payment
 * client id from the config. On a hit it hands the token straight to a listener picked from the
 * activity or fragment. On a miss it shows PaymentTokenDialog, with arguments built from the
 * config, the login and the extras, and the given fragment as its target.
 */
package com.yandex.auth.payment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.yandex.auth.AmConfig;
import com.yandex.auth.AmTypes;
import com.yandex.auth.AuthProviderFactory;
import com.yandex.auth.db.CredentialsDatabase;
import com.yandex.auth.login.LoginResult;
import com.yandex.auth.util.DateUtils;

import java.util.Collection;
import java.util.Date;

import unnamed.SupportFragmentActivity;
import unnamed.SupportFragmentManager;

/**
 * PaymentTokenListener should be placed in either activity of fragment.
 * if activity implement PaymentTokenListener interface, fragment is not taken into account.
 */
public class PaymentTokenGetter {
    private static final String tag = AuthProviderFactory.makeTag(PaymentTokenDialog.class);
    public static final String KEY_OK_BUTTON = "ok_button";
    private Context context;
    private AmConfig config;

    public PaymentTokenGetter(Context context, AmConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * The activity wins over the fragment: a fragment listener is used only when the activity does
     * not implement PaymentTokenListener. The result is null when neither implements it.
     */
    static PaymentTokenListener selectListener(SupportFragmentActivity activity, Fragment fragment) {
        PaymentTokenListener result = null;
        if (activity != null && activity instanceof PaymentTokenListener) {
            result = (PaymentTokenListener) activity;
        } else if (fragment != null && fragment instanceof PaymentTokenListener) {
            result = (PaymentTokenListener) fragment;
        }
        return result;
    }

    public void getOrRenewToken(SupportFragmentActivity activity, String userLogin, Fragment fragment) {
        getOrRenewToken(activity, userLogin, fragment, null);
    }

    /**
     * With a stored token the listener is called at once and no dialog is shown; extras are used
     * only on the dialog path.
     */
    public void getOrRenewToken(SupportFragmentActivity activity, String userLogin, Fragment fragment, Bundle extras) {
        String payToken = getPaymentToken(config.getClientId(AmTypes.Service.PAYMENT),userLogin);
        if (payToken != null)  {
            PaymentTokenListener l = selectListener(activity, fragment);
            l.paymentTokenAcquired(payToken);
        } else {
            renewPaymentToken(activity, userLogin, fragment, extras);
        }
    }

    /**
     * Walks the credentials in the order the database returns them and gives back the first one
     * whose parsed expiration is strictly after now. For example, an entry that expired one second
     * ago is skipped. Returns null when none qualify, including when the collection is empty.
     */
    public String getPaymentToken(String clientId, String login) {
        CredentialsDatabase db = CredentialsDatabase.getInstance(context);
        Collection<LoginResult> cred = db.getCredentials(login,clientId, null);
        Date now = new Date();
        for (LoginResult credItem:cred) {
            Date expIn = DateUtils.parseDate(credItem.expiration);
            if (expIn.after(now)) {
                return credItem.token;
            }
        }
        return null;
    }

    public void renewPaymentToken(SupportFragmentActivity activity, String userLogin, Fragment fragment) {
        startPaymentDialog(activity.getSupportFragmentManager(), userLogin, fragment, null);
    }

    public void renewPaymentToken(SupportFragmentActivity activity, String userLogin, Fragment fragment, Bundle extras) {
        startPaymentDialog(activity.getSupportFragmentManager(), userLogin, fragment, extras);
    }

    private void startPaymentDialog(SupportFragmentManager manager, String userLogin, Fragment fragment, Bundle extras) {
        Bundle args = PaymentTokenDialog.createArguments(config, userLogin, extras);
        PaymentTokenDialog dialog = new PaymentTokenDialog();
        dialog.setArguments(args);
        // The caller's fragment becomes the dialog's target with request code 0; a null fragment
        // is passed through unchanged.
        dialog.setTargetFragment(fragment, 0);
        AuthProviderFactory.showDialog(manager, dialog, tag);
    }

}
