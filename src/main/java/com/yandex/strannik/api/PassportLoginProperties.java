package com.yandex.strannik.api;

/**
 * Contains setup properties you can set or use defaults
 */
public interface PassportLoginProperties {

    /**
     * Use it to preset user's phone number\login into UI
     */
    String getLoginHint();

    /**
     * Use it to lock user at fixed filter\environment
     */
    PassportFilter getFilter();

    /**
     * Use it to skip account picker and open login with exact uid provided
     */
    PassportUid getSelectedUid();

    /**
     * Use it to skip account picker and open login with exact account provided
     */
    @Deprecated
    String getSelectedAccountName();

    /**
     * Use it to override default visual properties if you want
     */
    PassportVisualProperties getVisualProperties();

    /**
     * Use it to setup logging in with social network personal data enabled
     */
    PassportSocialRegistrationProperties getSocialRegistrationProperties();

    /**
     * Use it after selecting uid to automatically invoke bind phone flow
     */
    PassportBindPhoneProperties getBindPhoneProperties();

    /**
     * Use it to start register flow immediately
     */
    boolean isRegistrationOnlyRequired();

    /**
     * Use it to start addition account flow immediately
     */
    boolean isAdditionOnlyRequired();

    /**
     * Use it to setup social auth providers
     */
    PassportSocialConfiguration getSocialConfiguration();

    /**
     * Animation settings for the login UI.
     */
    PassportAnimationTheme getAnimationTheme();

    /**
     * One of LIGHT, DARK or LIGHT_CUSTOM.
     */
    PassportTheme getTheme();

    /**
     * You can use it to build Passport properties object with required fields and values
     */
    interface Builder {

        /**
         * Use it to restrict account picker at defined filter\environment
         */
        Builder setFilter(
            PassportFilter filter
        );

        /**
         * Use it to skip account picker and open login flow with defined account
         */
        Builder selectAccount(
            PassportUid selectedUid
        );

        /**
         * Factory to create builder
         */
        class Factory {
            /**
             * Returns a new builder each call, the same one
             * Passport.createPassportLoginPropertiesBuilder gives. Builders are not shared.
             */
            public static Builder createBuilder() {
                return Passport.createPassportLoginPropertiesBuilder();
            }
        }

        /**
         * The theme given here is what getTheme returns on the built properties.
         */
        Builder setTheme(
            PassportTheme theme
        );

        /**
         * Produces the properties object to pass to createLoginIntent or to set as the default
         * login properties.
         */
        PassportLoginProperties build();
    }
}
