/*
 * Four link states, running from UNKNOWN through DENIED and ALLOWED to LINKED.
 */
package com.yandex.strannik.internal.model;

public enum LinkStatus {
  UNKNOWN,
  DENIED,
  ALLOWED,
  LINKED;
}
