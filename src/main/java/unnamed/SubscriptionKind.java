/*
 * Int constants 1 to 5 naming subscription kinds; OperatorSubscription uses FOURTH and
 * PhoneSubscription FIFTH.
 */
package unnamed;

public final class SubscriptionKind {

    public static final int FIFTH = 5;
    public static final int FIRST = 1;
    public static final int FOURTH = 4;
    public static final int SECOND = 2;
    public static final int THIRD = 3;
    private static final int[] VALUES = new int[]{1, 2, 3, 4, 5};

    protected SubscriptionKind() {
    }
}
