/*
 * Each flag getter reads its key from the overrides and falls back to the fetched defaults only
 * when the override is null, then parses the string with parseFlag. The three getters differ only
 * in their key.
 */
package com.yandex.strannik.internal.experiments;

/**
 * Client-side API to get current status of experiments.
 * Overridden values take priority over the fetched ones.
 */
public final class ExperimentsFlags {

    private final ExperimentsSource defaultsProvider;

    private final ExperimentsOverrides overrides;

    public ExperimentsFlags(ExperimentsSource defaultsProvider,
            ExperimentsOverrides overrides) {
        this.defaultsProvider = defaultsProvider;
        this.overrides = overrides;
    }

    /**
     * Only "1" yields true; null, "0" and any other text, such as "true", yield false. So an
     * override of "0" hides a default of "1" and gives false, and an empty override string also
     * blocks the default.
     */
    static boolean parseFlag(String value) {
        if (value == null) {
            return false;
        }
        switch (value) {
        case "0":
            return false;
        case "1":
            return true;
        default:
            return false;
        }
    }

    /**
     * Is social registration experiment enabled?
     */
    public final boolean isSocialRegistrationEnabled() {
        String experiments = overrides.getOverride("social_registration");
        if (experiments == null) {
            experiments = defaultsProvider.getDefault("social_registration");
        }
        return parseFlag(experiments);
    }

    /**
     * Is big account list experiment enabled?
     */
    public final boolean isBigAccountListEnabled() {
        String experiments = overrides.getOverride("big_account_list");
        if (experiments == null) {
            experiments = defaultsProvider.getDefault("big_account_list");
        }
        return parseFlag(experiments);
    }

    /**
     * Is sso turned on?
     */
    public final boolean isTurnSsoOn() {
        String experiments = overrides.getOverride("turn_sso_on");
        if (experiments == null) {
            experiments = defaultsProvider.getDefault("turn_sso_on");
        }
        return parseFlag(experiments);
    }

}
