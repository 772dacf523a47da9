/*
 * Maps each PassportTheme ordinal to a case index: LIGHT to 1, LIGHT_CUSTOM to 2, DARK to 3; any
 * other theme's slot stays 0, since new int arrays start zeroed.
 */
package com.yandex.strannik.internal.ui.base;

import com.yandex.strannik.api.PassportTheme;

/**
 * Maps {@link PassportTheme} ordinals to switch case indexes.
 */
public final class ThemeSwitchMap {
    public static final int[] $SwitchMap$com$yandex$strannik$api$PassportTheme = new int[PassportTheme.values().length];

    static {
        $SwitchMap$com$yandex$strannik$api$PassportTheme[PassportTheme.LIGHT.ordinal()] = 1;
        $SwitchMap$com$yandex$strannik$api$PassportTheme[PassportTheme.LIGHT_CUSTOM.ordinal()] = 2;
        $SwitchMap$com$yandex$strannik$api$PassportTheme[PassportTheme.DARK.ordinal()] = 3;
    }
}
