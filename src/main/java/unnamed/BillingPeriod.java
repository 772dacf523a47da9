/*
 * Two billing period units a subscription can be charged per.
 */
package unnamed;

public enum BillingPeriod {
    YEAR,
    MONTH
}
