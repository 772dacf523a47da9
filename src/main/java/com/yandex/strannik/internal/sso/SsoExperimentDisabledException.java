package com.yandex.strannik.internal.sso;

/**
 * Thrown when we try to do some SSO related stuff while experiment is disabled.
 */
public final class SsoExperimentDisabledException extends Exception {
    /**
     * The message is fixed and no cause is attached.
     */
    public SsoExperimentDisabledException() {
        super("Sso experiment disabled");
    }
}
