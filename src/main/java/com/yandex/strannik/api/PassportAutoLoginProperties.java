package com.yandex.strannik.api;

/**
 * How auto-login goes: which accounts it may take, whether exactly one must exist, the theme of
 * its screens and the message they show.
 */
public interface PassportAutoLoginProperties {

    PassportFilter getFilter();

    PassportAutoLoginMode getMode();

    PassportTheme getTheme();

    String getMessage();

    interface Builder {
        Builder setFilter(
            PassportFilter filter
        );

        Builder setMode(
            PassportAutoLoginMode mode
        );

        Builder setTheme(
            PassportTheme theme
        );

        Builder setMessage(
            String message
        );

        PassportAutoLoginProperties build();

        class Factory {
            public static Builder createBuilder() {
                return Passport.createPassportAutoLoginPropertiesBuilder();
            }
        }
    }
}
