/*
 * Bundles eight nullable parts of an account status reply into one immutable value: account,
 * permissions, subscriptions, advertisement text, order, operator data, a cache limit and plus
 * data. The constructor stores each argument as given with no checks, so any field may be null.
 * equals, hashCode and toString each walk the fields in the same declaration order, and keeping
 * that order in all three keeps equal objects hashing alike and the output stable. Four fields are
 * private and are read only by those three methods within this class, while the other four are
 * public final.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AccountStatusResponse {
    public final AccountDto account;
    private final PermissionsDto permissions;
    public final SubscriptionsDto subscriptions;
    private final String advertisement;
    public final OrderDto order;
    private final PhonishOperatorDto phonishOperator;
    private final Integer cacheLimit;
    public final PlusDto plus;

    /**
     * Argument order matches declaration order; str becomes the advertisement text and num the
     * cache limit.
     */
    public AccountStatusResponse(AccountDto accountDto, PermissionsDto permissionsDto,
            SubscriptionsDto subscriptionsDto, String str, OrderDto orderDto, PhonishOperatorDto phonishOperatorDto,
            Integer num, PlusDto plusDto) {
        this.account = accountDto;
        this.permissions = permissionsDto;
        this.subscriptions = subscriptionsDto;
        this.advertisement = str;
        this.order = orderDto;
        this.phonishOperator = phonishOperatorDto;
        this.cacheLimit = num;
        this.plus = plusDto;
    }

    /**
     * All eight fields must match under Intrinsics.areEqual, checked in declaration order.
     */
    public final boolean equals(final Object obj) {
        // The same reference is equal without comparing any field; an argument of another type,
        // including null, falls through to false.
        if (this != obj) {
            if (obj instanceof AccountStatusResponse) {
                AccountStatusResponse accountStatusResponse = (AccountStatusResponse) obj;
                if (Intrinsics.areEqual(this.account, accountStatusResponse.account)
                        && Intrinsics.areEqual(this.permissions, accountStatusResponse.permissions)
                        && Intrinsics.areEqual(this.subscriptions, accountStatusResponse.subscriptions)
                        && Intrinsics.areEqual(this.advertisement, accountStatusResponse.advertisement)
                        && Intrinsics.areEqual(this.order, accountStatusResponse.order) && Intrinsics.areEqual(this.phonishOperator, accountStatusResponse.phonishOperator)
                        && Intrinsics.areEqual(this.cacheLimit, accountStatusResponse.cacheLimit)
                        && Intrinsics.areEqual(this.plus, accountStatusResponse.plus)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Builds a 31-based polynomial over the fields in declaration order, using 0 for each null;
     * for example, with only cacheLimit set to 5, the first six terms are 0, the seventh step
     * gives (0 + 5) * 31 = 155, and the null plus adds 0, so the result is 155. Larger values wrap
     * on int overflow, which hashing tolerates.
     */
    public final int hashCode() {
        AccountDto accountDto = this.account;
        int hashCode = (accountDto != null ? accountDto.hashCode() : 0) * 31;
        PermissionsDto permissionsDto = this.permissions;
        int hashCode2 = (hashCode + (permissionsDto != null ? permissionsDto.hashCode() : 0)) * 31;
        SubscriptionsDto subscriptionsDto = this.subscriptions;
        int hashCode3 = (hashCode2 + (subscriptionsDto != null ? subscriptionsDto.hashCode() : 0)) * 31;
        String str = this.advertisement;
        int hashCode4 = (hashCode3 + (str != null ? str.hashCode() : 0)) * 31;
        OrderDto orderDto = this.order;
        int hashCode5 = (hashCode4 + (orderDto != null ? orderDto.hashCode() : 0)) * 31;
        PhonishOperatorDto phonishOperatorDto = this.phonishOperator;
        int hashCode6 = (hashCode5 + (phonishOperatorDto != null ? phonishOperatorDto.hashCode() : 0)) * 31;
        Integer num = this.cacheLimit;
        int hashCode7 = (hashCode6 + (num != null ? num.hashCode() : 0)) * 31;
        PlusDto plusDto = this.plus;
        return hashCode7 + (plusDto != null ? plusDto.hashCode() : 0);
    }

    public final String toString() {
        // StringBuilder.append prints null fields as the text null rather than throwing.
        StringBuilder sb = new StringBuilder("AccountStatusResponse(account=");
        sb.append(this.account);
        sb.append(", permissions=");
        sb.append(this.permissions);
        sb.append(", subscriptions=");
        sb.append(this.subscriptions);
        sb.append(", advertisement=");
        sb.append(this.advertisement);
        sb.append(", order=");
        sb.append(this.order);
        sb.append(", phonishOperator=");
        sb.append(this.phonishOperator);
        sb.append(", cacheLimit=");
        sb.append(this.cacheLimit);
        sb.append(", plus=");
        sb.append(this.plus);
        sb.append(")");
        return sb.toString();
    }
}
