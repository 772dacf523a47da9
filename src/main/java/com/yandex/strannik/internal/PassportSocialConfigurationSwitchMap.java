/*
 * Holds a lookup table that turns each PassportSocialConfiguration constant's ordinal into a fixed
 * case number from 1 to 12. A switch can then branch on small integers instead of on the enum
 * itself. The static block fills the table once, when the class first loads.
 */
package com.yandex.strannik.internal;

import com.yandex.strannik.api.PassportSocialConfiguration;

public final class PassportSocialConfigurationSwitchMap {

    /**
     * The array is sized from values().length, so every constant has a slot. A constant that none
     * of the lines below assigns keeps the default 0, which matches no numbered case. Slots are
     * indexed by ordinal, so they follow the enum's declaration order at load time, not the case
     * numbers.
     */
    public static final int[] $SwitchMap$com$yandex$strannik$api$PassportSocialConfiguration = new int[PassportSocialConfiguration.values().length];

    static {
        // Case numbers follow the order of this list, not the enum's own order. For example,
        // SOCIAL_MAILRU gets 5 and SOCIAL_GOOGLE gets 6 here, and each MAILISH_ constant follows
        // them from 7 to 12.
        $SwitchMap$com$yandex$strannik$api$PassportSocialConfiguration[PassportSocialConfiguration.SOCIAL_VKONTAKTE.ordinal()] = 1;
        $SwitchMap$com$yandex$strannik$api$PassportSocialConfiguration[PassportSocialConfiguration.SOCIAL_FACEBOOK.ordinal()] = 2;
        $SwitchMap$com$yandex$strannik$api$PassportSocialConfiguration[PassportSocialConfiguration.SOCIAL_TWITTER.ordinal()] = 3;
        $SwitchMap$com$yandex$strannik$api$PassportSocialConfiguration[PassportSocialConfiguration.SOCIAL_ODNOKLASSNIKI.ordinal()] = 4;
        $SwitchMap$com$yandex$strannik$api$PassportSocialConfiguration[PassportSocialConfiguration.SOCIAL_MAILRU.ordinal()] = 5;
        $SwitchMap$com$yandex$strannik$api$PassportSocialConfiguration[PassportSocialConfiguration.SOCIAL_GOOGLE.ordinal()] = 6;
        $SwitchMap$com$yandex$strannik$api$PassportSocialConfiguration[PassportSocialConfiguration.MAILISH_GOOGLE.ordinal()] = 7;
        $SwitchMap$com$yandex$strannik$api$PassportSocialConfiguration[PassportSocialConfiguration.MAILISH_OUTLOOK.ordinal()] = 8;
        $SwitchMap$com$yandex$strannik$api$PassportSocialConfiguration[PassportSocialConfiguration.MAILISH_MAILRU.ordinal()] = 9;
        $SwitchMap$com$yandex$strannik$api$PassportSocialConfiguration[PassportSocialConfiguration.MAILISH_YAHOO.ordinal()] = 10;
        $SwitchMap$com$yandex$strannik$api$PassportSocialConfiguration[PassportSocialConfiguration.MAILISH_RAMBLER.ordinal()] = 11;
        $SwitchMap$com$yandex$strannik$api$PassportSocialConfiguration[PassportSocialConfiguration.MAILISH_OTHER.ordinal()] = 12;
    }
}
