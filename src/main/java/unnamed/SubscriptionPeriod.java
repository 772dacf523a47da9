/*
 * Named subscription lengths, plus an UNKNOWN value.
 */
package unnamed;

public enum SubscriptionPeriod {
    MONTH,
    THREE_MONTHS,
    SIX_MONTH,
    UNKNOWN
}
