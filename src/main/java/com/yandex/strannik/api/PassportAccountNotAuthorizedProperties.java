/*
 * Adds no members of its own; the theme comes only from the inherited ThemeProvider.
 */
package com.yandex.strannik.api;

import com.yandex.strannik.internal.ThemeProvider;

public interface PassportAccountNotAuthorizedProperties extends ThemeProvider {
}
