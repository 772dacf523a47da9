/*
 * Declares an AccountProvider subclass that adds nothing to its parent.
 */
package ru.yandex.radio.auth.am;

import com.yandex.auth.sync.AccountProvider;

public class YandexAccountProvider extends AccountProvider {
}
