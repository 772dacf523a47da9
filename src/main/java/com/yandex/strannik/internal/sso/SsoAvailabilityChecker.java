/*
 * Decides whether account sharing is off. An explicit setting in the auth request wins; only when
 * that setting is null does the experiment flag decide.
 */
package com.yandex.strannik.internal.sso;

import com.yandex.strannik.internal.AuthRequest;
import com.yandex.strannik.internal.experiments.ExperimentsFlags;

import kotlin.jvm.internal.Intrinsics;

// Whether SSO is active or not
public final class SsoAvailabilityChecker {
    private final AuthRequest properties;
    private final ExperimentsFlags experimentsSchema;

    public SsoAvailabilityChecker(AuthRequest properties, ExperimentsFlags experimentsSchema) {
        Intrinsics.checkParameterIsNotNull(properties, "properties");
        Intrinsics.checkParameterIsNotNull(experimentsSchema, "experimentsSchema");
        this.properties = properties;
        this.experimentsSchema = experimentsSchema;
    }

    /**
     * For example, an enabled value of TRUE gives false. A null value with isTurnSsoOn() false
     * gives true.
     */
    public final boolean isAccountSharingDisabled() {
        return this.properties.isAccountSharingEnabled() != null ? !this.properties.isAccountSharingEnabled().booleanValue() : !this.experimentsSchema.isTurnSsoOn();
    }
}
