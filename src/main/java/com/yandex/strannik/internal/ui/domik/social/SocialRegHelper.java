/*
 * Decides whether an account needs the social registration flow. Only an account whose environment
 * integer equals 6 can qualify. Such an account then qualifies if the login filter excludes social
 * accounts or the social registration experiment is enabled. The check is static; INSTANCE only
 * holds a singleton of this class.
 */
package com.yandex.strannik.internal.ui.domik.social;

import static kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull;

import com.yandex.strannik.internal.MasterAccount;
import com.yandex.strannik.internal.RouterParams;
import com.yandex.strannik.internal.experiments.ExperimentsFlags;

public final class SocialRegHelper {

    public static final SocialRegHelper INSTANCE = new SocialRegHelper();

    private SocialRegHelper() {
    }

    public static final boolean isSocialRegistrationNeeded(RouterParams loginProperties,
                                                           ExperimentsFlags experimentsSchema, MasterAccount masterAccount) {
        // All three arguments are null-checked first, so a null argument throws before any
        // property is read.
        checkParameterIsNotNull(loginProperties, "loginProperties");
        checkParameterIsNotNull(experimentsSchema, "experimentsSchema");
        checkParameterIsNotNull(masterAccount, "masterAccount");
        boolean isSocialAccount;
        if (masterAccount.getEnvironmentInteger() == 6) {
            isSocialAccount = true;
        } else {
            isSocialAccount = false;
        }
        boolean excludeSocial = loginProperties.filter.getExcludeSocial();
        boolean experimentEnabled = experimentsSchema.isSocialRegistrationEnabled();
        // Example: environment 6, excludeSocial false and the experiment on gives true. Any other
        // environment gives false whatever the flags say.
        if (isSocialAccount && (excludeSocial || experimentEnabled)) {
            return true;
        }
        return false;
    }
}
