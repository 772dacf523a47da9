/*
 * Recognises a fixed set of five backend error codes. isErrorCode returns false for null and
 * otherwise needs an exact, case-sensitive match.
 */
package com.yandex.strannik.internal.api.backend;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class BackendErrorCodes {

  private static final Set<String> errorCodes = new HashSet<String>(Arrays.asList(
    "invalidid",
    "track_id.invalid",
    "track.not_found",
    "unknowntrack",
    "unknownnode"
  ));

  public static boolean isErrorCode(final String errorCode) {
    return errorCode != null && errorCodes.contains(errorCode);
  }
}
