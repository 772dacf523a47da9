package com.yandex.strannik.api;

/**
 * Filter accounts in process
 */
public interface PassportFilter {

    /**
     * Solo environments are included in find and auth
     */
    PassportEnvironment getPrimaryEnvironment();

    /**
     * Team environments are included in find and auth
     */
    PassportEnvironment getSecondaryTeamEnvironment();

    /**
     * If set - Authorization allowed only for Phonish accounts
     */
    boolean getOnlyPhonish();

    /**
     * If set - Social accounts are popping out from process
     */
    boolean getExcludeSocial();

    /**
     * If set - Lite accounts are popping out from process
     */
    boolean getExcludeLite();

    /**
     * The include flags below add account kinds to the filter result.
     */
    boolean getIncludeMailish();

    boolean getIncludePhonish();

    boolean getIncludeMusicPhonish();

    /**
     * When set, only Pdd accounts pass the filter.
     */
    boolean getOnlyPdd();

    /**
     * Use it to create filter with your own properties
     */
    interface Builder {

        Builder setPrimaryEnvironment(
            PassportEnvironment primaryEnvironment
        );

        PassportFilter build();

        /**
         * Factory to create filter builder
         */
        class Factory {
            /**
             * Returns a new builder each call, the same one Passport.createPassportFilterBuilder
             * gives.
             */
            public static Builder createBuilder() {
                return Passport.createPassportFilterBuilder();
            }
        }
    }
}
