/*
 * Accepts a non-empty string made only of digits, '+', parentheses, hyphens and spaces, e.g. "+1
 * (23) 45-6".
 */
package com.yandex.strannik.internal.support;

import java.util.regex.Pattern;

public final class PhoneValidator {

    private static final Pattern phonePattern = Pattern.compile("^\\+?[\\d+()\\- ]+$");

    public static boolean isPhoneNumber(String str) {
        return PhoneValidator.phonePattern.matcher(str).find();
    }

}
