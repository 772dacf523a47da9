/*
 * Subclasses AccountProvider without adding or overriding any member.
 */
package ru.yandex.radio.auth;

import com.yandex.auth.sync.AccountProvider;

public class YandexAccountProvider extends AccountProvider {
}
