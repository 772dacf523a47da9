package com.yandex.strannik.internal;

import android.support.annotation.NonNull;

import com.yandex.strannik.api.PassportTheme;

/** Something that knows the theme its screens are shown in. */
public interface ThemeProvider {

    @NonNull
    PassportTheme getTheme();
}
