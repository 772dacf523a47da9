/*
 * Immutable holder of a subscription's id, phone, a collection of InstructionDto under
 * deactivation and a paymentRegularity string. All four fields take part, in declaration order, in
 * null-safe equality, a 31-based hash and toString.
 */
package unnamed;

import java.util.Collection;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionDto {

    public final String id;

    public final String phone;

    /**
     * This collection is compared through its own equals, so whether element order counts depends
     * on the collection type supplied.
     */
    public final Collection<InstructionDto> deactivation;

    public final String paymentRegularity;

    public SubscriptionDto(String id, String phone, Collection<InstructionDto> deactivation, String paymentRegularity) {
        this.id = id;
        this.phone = phone;
        this.deactivation = deactivation;
        this.paymentRegularity = paymentRegularity;
    }

    public final boolean equals(Object o) {
        if (this != o) {
            return o instanceof SubscriptionDto && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.id, (Object) ((SubscriptionDto) o).id) &&
                    Intrinsics.areEqual(this.phone, ((SubscriptionDto) o).phone) &&
                    Intrinsics.areEqual(this.deactivation, ((SubscriptionDto) o).deactivation) &&
                    Intrinsics.areEqual(this.paymentRegularity, ((SubscriptionDto) o).paymentRegularity);
        } else {
            return true;
        }
    }

    public final int hashCode() {
        int id = this.id != null ? this.id.hashCode() : 0;
        int phone = this.phone != null ? this.phone.hashCode() : 0;
        int deactivation = this.deactivation != null ? this.deactivation.hashCode() : 0;
        int paymentRegularity = this.paymentRegularity != null ? this.paymentRegularity.hashCode() : 0;
        // Computes id·31³ + phone·31² + deactivation·31 + paymentRegularity in wrapping int
        // arithmetic. With every field null except paymentRegularity, the result is that string's
        // hash alone.
        return paymentRegularity + (deactivation + (phone + id * 31) * 31) * 31;
    }

    public final String toString() {
        // The label printed is OperatorSubscriptionDto, not the class name.
        return "OperatorSubscriptionDto(id=" +
                this.id +
                ", phone=" +
                this.phone +
                ", deactivation=" +
                this.deactivation +
                ", paymentRegularity=" +
                this.paymentRegularity +
                ")";
    }
}
