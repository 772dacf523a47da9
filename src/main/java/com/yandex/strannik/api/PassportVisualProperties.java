package com.yandex.strannik.api;

/**
 * Texts and switches for the login UI, returned by PassportLoginProperties.getVisualProperties.
 */
public interface PassportVisualProperties {

    /**
     * Authorization UI hint
     */
    String getUsernameMessage();

    /**
     * Username input UI hint
     */
    String getAuthMessage();

    /**
     * Registration UI hint
     */
    String getRegistrationMessage();

    /**
     * Select variant which highlight at username input page
     */
    PassportIdentifierHintVariant getIdentifierHintVariant();

    /**
     * Is back button disabled at UI
     */
    boolean isBackButtonHidden();

    /**
     * Is skip button visible at UI
     */
    boolean isSkipButtonShown();

    /**
     * Automatically go to registration page after login
     */
    boolean isAutoStartRegistration();

    /**
     * Is social auth buttons are accessible at UI
     */
    boolean isSocialAuthorizationEnabled();

    /**
     * Is suggest full registration checkbox available
     */
    boolean isSuggestFullRegistration();
}
