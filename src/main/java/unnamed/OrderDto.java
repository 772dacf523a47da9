/*
 * Immutable value holder for one order's fields, each a nullable boxed value or string. equals
 * compares every field with null-safe Intrinsics.areEqual, and hashCode folds the same fields in
 * the same order, so equal orders always hash equally. toString prints each field by name.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class OrderDto {

    public final Integer id;
    public final String status;
    public final Integer paidDays;
    public final String debit;
    public final String currency;
    public final String paymentMethod;
    /**
     * created is stored as the text received, not as a Date.
     */
    public final String created;
    public final Boolean trial;
    public final String type;

    public OrderDto(Integer id, String status, Integer paidDays, String debit, String currency, String paymentMethod, String created, Boolean trial, String type) {
        this.id = id;
        this.status = status;
        this.paidDays = paidDays;
        this.debit = debit;
        this.currency = currency;
        this.paymentMethod = paymentMethod;
        this.created = created;
        this.trial = trial;
        this.type = type;
    }

    public final boolean equals(Object o) {
        if (this != o) {
            // The same reference returns true at once; otherwise a null or non-OrderDto fails
            // instanceof, and the && chain stops at the first differing field.
            return o instanceof OrderDto && Intrinsics.areEqual((Object) this.id, (Object) ((OrderDto) o).id) &&
                    Intrinsics.areEqual((Object) this.status, (Object) ((OrderDto) o).status) &&
                    Intrinsics.areEqual((Object) this.paidDays, (Object) ((OrderDto) o).paidDays) &&
                    Intrinsics.areEqual((Object) this.debit, (Object) ((OrderDto) o).debit) &&
                    Intrinsics.areEqual((Object) this.currency, (Object) ((OrderDto) o).currency) &&
                    Intrinsics.areEqual((Object) this.paymentMethod, (Object) ((OrderDto) o).paymentMethod) &&
                    Intrinsics.areEqual((Object) this.created, (Object) ((OrderDto) o).created) &&
                    Intrinsics.areEqual((Object) this.trial, (Object) ((OrderDto) o).trial) &&
                    Intrinsics.areEqual((Object) this.type, (Object) ((OrderDto) o).type);
        } else {
            return true;
        }
    }

    public final int hashCode() {
        // A null field contributes 0, so an order with every field null hashes to 0.
        int id = this.id != null ? this.id.hashCode() : 0;
        int status = this.status != null ? this.status.hashCode() : 0;
        int paidDays = this.paidDays != null ? this.paidDays.hashCode() : 0;
        int debit = this.debit != null ? this.debit.hashCode() : 0;
        int currency = this.currency != null ? this.currency.hashCode() : 0;
        int paymentMethod = this.paymentMethod != null ? this.paymentMethod.hashCode() : 0;
        int created = this.created != null ? this.created.hashCode() : 0;
        int trial = this.trial != null ? this.trial.hashCode() : 0;
        int type = this.type != null ? this.type.hashCode() : 0;
        // Expands to id·31^8 + status·31^7 + … + trial·31 + type in wrapping int arithmetic. For
        // example, with only trial = TRUE set (hash 1231) the result is 1231·31 = 38161.
        return type + (trial + (created + (paymentMethod + (currency + (debit + (paidDays + (status + id * 31) * 31) * 31) * 31) * 31) * 31) * 31) * 31;
    }

    /**
     * Null fields print as the text null.
     */
    public final String toString() {
        return "OrderDto(id=" + this.id +
                ", status=" + this.status +
                ", paidDays=" + this.paidDays +
                ", debit=" + this.debit +
                ", currency=" + this.currency +
                ", paymentMethod=" + this.paymentMethod +
                ", created=" + this.created +
                ", trial=" + this.trial +
                ", type=" + this.type +
                ")";
    }
}
