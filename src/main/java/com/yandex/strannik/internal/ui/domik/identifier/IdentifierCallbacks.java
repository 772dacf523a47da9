/*
 * Declares the callbacks through which an identifier step reports its outcome: a login result with
 * registration and back-navigation flags, an auth track to continue with, or an account error for
 * a Uid.
 */
package com.yandex.strannik.internal.ui.domik.identifier;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.SocialConfiguration;
import com.yandex.strannik.internal.Uid;
import com.yandex.strannik.internal.ui.domik.AuthTrack;

public interface IdentifierCallbacks {

    void onLoginResult(boolean needRegister, @Nullable SocialConfiguration socialConfiguration, boolean canGoBack, @Nullable MasterAccount masterAccount);

    void onAuthTrack(@NonNull AuthTrack authTrack);

    void onAccountError(@NonNull Uid uid);
}
