/*
 * Plain Google social sign-in under the code gg. It asks for a server auth code plus email and
 * profile, with no extra scope, forced code or preset account, and leaves the whole launch and
 * result flow to the base class.
 */
package com.yandex.auth.social;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class GoogleSocialNativeAuthentication extends GoogleBaseNativeAuthentication {
    public GoogleSocialNativeAuthentication(Context context, String serverClientId) {
        super(context, serverClientId, "gg");
    }

    @Override
    GoogleSignInOptions createGoogleSignInOptions() {
        return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(mServerClientId)
                .requestEmail()
                .requestProfile()
                .build();
    }
}
