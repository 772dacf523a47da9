/*
 * The three possible outcomes of checking a submitted code.
 */
package com.yandex.strannik.internal.model;

public enum CodeCheckResult {
  CORRECT,
  INCORRECT,
  CONFIRMATIONS_LIMIT_EXCEEDED
}
