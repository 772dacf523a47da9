/*
 * Immutable bundle of subscription data: two collections of auto-renewable subscriptions, single
 * non-auto-renewable and remainder entries, a collection of operator subscriptions, a phonish
 * entry and a trailing Boolean flag. Every field may be null. equals, hashCode and toString all
 * walk the seven fields in declaration order, so adding a field means updating all three together.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class SubscriptionsDto {
    /**
     * The two auto-renewable collections share an element type and are told apart only by
     * position, so swapping them in general yields an unequal object with a different hash.
     */
    public final Collection<AutoRenewableSubscriptionDto> autoRenewableSubscriptions;
    public final Collection<AutoRenewableSubscriptionDto> familyAutoRenewableSubscriptions;
    public final NonAutoRenewableSubscriptionDto nonAutoRenewableSubscription;
    public final NonAutoRenewableRemainderSubscriptionDto nonAutoRenewableRemainderSubscription;
    /**
     * Collection equality is delegated to the collection's own equals, so a match depends on its
     * kind: a List compares order, a Set does not.
     */
    public final Collection<SubscriptionDto> operatorSubscriptions;
    public final PhonishSubscriptionDto phonishSubscription;
    public final Boolean mcdonalds;

    public SubscriptionsDto(Collection<AutoRenewableSubscriptionDto> autoRenewableSubscriptions, Collection<AutoRenewableSubscriptionDto> familyAutoRenewableSubscriptions, NonAutoRenewableSubscriptionDto nonAutoRenewableSubscription, NonAutoRenewableRemainderSubscriptionDto nonAutoRenewableRemainderSubscription, Collection<SubscriptionDto> operatorSubscriptions, PhonishSubscriptionDto phonishSubscription, Boolean mcdonalds) {
        this.autoRenewableSubscriptions = autoRenewableSubscriptions;
        this.familyAutoRenewableSubscriptions = familyAutoRenewableSubscriptions;
        this.nonAutoRenewableSubscription = nonAutoRenewableSubscription;
        this.nonAutoRenewableRemainderSubscription = nonAutoRenewableRemainderSubscription;
        this.operatorSubscriptions = operatorSubscriptions;
        this.phonishSubscription = phonishSubscription;
        this.mcdonalds = mcdonalds;
    }

    /**
     * Returns true for the same reference and false for other types; otherwise it is true only if
     * each of the seven fields matches under Intrinsics.areEqual, where null equals only null. For
     * the single-entry fields, the element DTO types decide what counts as equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SubscriptionsDto) {
                SubscriptionsDto subscriptionsDto = (SubscriptionsDto) o;
                if (Intrinsics.areEqual(this.autoRenewableSubscriptions, subscriptionsDto.autoRenewableSubscriptions) && Intrinsics.areEqual(this.familyAutoRenewableSubscriptions, subscriptionsDto.familyAutoRenewableSubscriptions) && Intrinsics.areEqual(this.nonAutoRenewableSubscription, subscriptionsDto.nonAutoRenewableSubscription) && Intrinsics.areEqual(this.nonAutoRenewableRemainderSubscription, subscriptionsDto.nonAutoRenewableRemainderSubscription) && Intrinsics.areEqual(this.operatorSubscriptions, subscriptionsDto.operatorSubscriptions) && Intrinsics.areEqual(this.phonishSubscription, subscriptionsDto.phonishSubscription) && Intrinsics.areEqual(this.mcdonalds, subscriptionsDto.mcdonalds)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Applies h = (h + fieldHash) * 31 field by field, using 0 for null, then adds the last
     * field's hash unmultiplied, which equals the usual 31-based chain. Example: all null except
     * the trailing flag true gives 1231; with only the first collection set, as an empty list, the
     * result is 1 * 31^6 = 887503681.
     */
    @Override
    public final int hashCode() {
        int hashCode = (this.autoRenewableSubscriptions != null ? this.autoRenewableSubscriptions.hashCode() : 0) * 31;
        hashCode = (hashCode + (this.familyAutoRenewableSubscriptions != null ? this.familyAutoRenewableSubscriptions.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.nonAutoRenewableSubscription != null ? this.nonAutoRenewableSubscription.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.nonAutoRenewableRemainderSubscription != null ? this.nonAutoRenewableRemainderSubscription.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.operatorSubscriptions != null ? this.operatorSubscriptions.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.phonishSubscription != null ? this.phonishSubscription.hashCode() : 0)) * 31;
        return hashCode + (this.mcdonalds != null ? this.mcdonalds.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SubscriptionsDto");
        sb.append("(autoRenewableSubscriptions=").append(this.autoRenewableSubscriptions).append(", ");
        sb.append("familyAutoRenewableSubscriptions=").append(this.familyAutoRenewableSubscriptions).append(", ");
        sb.append("nonAutoRenewableSubscription=").append(this.nonAutoRenewableSubscription).append(", ");
        sb.append("nonAutoRenewableRemainderSubscription=").append(this.nonAutoRenewableRemainderSubscription).append(", ");
        sb.append("operatorSubscriptions=").append(this.operatorSubscriptions).append(", ");
        sb.append("phonishSubscription=").append(this.phonishSubscription).append(", ");
        sb.append("mcdonalds=").append(this.mcdonalds);
        sb.append(")");
        return sb.toString();
    }
}
