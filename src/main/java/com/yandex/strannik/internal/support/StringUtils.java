/*
 * Small string helpers for null and empty handling, whitespace, non-ASCII removal and splitting
 * into integers.
 */
package com.yandex.strannik.internal.support;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class StringUtils {
    
    private static final Pattern whitespacePattern = Pattern.compile("^\\s+|\\s+$");
    
    public static String nullIfEmpty(String str) {
        if(str == null || str.isEmpty())
            return null;
        else
            return str;
    }
    
    public static List<Integer> splitToIntegers(String str, Pattern pattern) {
        String splitted[] = TextUtils.split(str, pattern);
        ArrayList<Integer> integers = new ArrayList<Integer>(splitted.length);
        // Pieces that are not valid int values are dropped silently, so "1,x,3" split on commas
        // gives [1, 3].
        for(String s : splitted) {
            try {
                int i = Integer.parseInt(s);
                integers.add(Integer.valueOf(i));
            } catch (NumberFormatException exception) {  }
        }
        return integers;
    }
    
    public static String emptyIfNull(String str) {
        if(str == null)
            return "";
        else
            return str;
    }
    
    public static boolean isBlank(String str) {
        // trim strips characters up to U+0020 at both ends, so a string of only spaces or control
        // characters counts as blank.
        return str == null || str.trim().isEmpty();
    }
    
    @Deprecated
    public static String trimWhitespace(String str) {
        return whitespacePattern.matcher(str).replaceAll("");
    }
    
    public static String removeNonAscii(String str) {
        // Works per UTF-16 unit, so "héllo" becomes "hllo" and both halves of a surrogate pair are
        // removed.
        return str.replaceAll("[^\\x00-\\x7F]", "");
    }

}
