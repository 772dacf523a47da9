/*
 * Holds one payment order's numbers, amount, currency, payment method, payment flow, status and
 * creation time as an immutable parcelable value. writeToParcel flattens it into ints, a byte, a
 * serialized BigDecimal and strings: it turns the method, flow and status into their value or code
 * strings and the date into formatted text. The nested creator reads these in the same order and
 * parses them back. equals and hashCode cover all nine fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Parcelable record of one payment order. Only status goes through Intrinsics.checkParameterIsNotNull; every other
 * reference field may be null and then hashes as 0.
 */
public final class TrustOrder implements Parcelable {
    public static final TrustOrderCreator CREATOR = new TrustOrderCreator((byte)0);
    private final int orderId;
    private final int paidDays;
    private final boolean trialPayment;
    private final BigDecimal debitAmount;
    private final String currencyCode;
    private final PaymentMethod2 paymentMethodType;
    private final PaymentFlow subscriptionPaymentType;
    public final PaymentStatus status;
    private final Date created;

    public TrustOrder(int orderId, int paidDays, boolean trialPayment, BigDecimal debitAmount, String currencyCode, PaymentMethod2 paymentMethodType, PaymentFlow subscriptionPaymentType, PaymentStatus status, Date created) {
        Intrinsics.checkParameterIsNotNull(status, "status");
        this.orderId = orderId;
        this.paidDays = paidDays;
        this.trialPayment = trialPayment;
        this.debitAmount = debitAmount;
        this.currencyCode = currencyCode;
        this.paymentMethodType = paymentMethodType;
        this.subscriptionPaymentType = subscriptionPaymentType;
        this.status = status;
        this.created = created;
    }

    @Override
    public final boolean equals(Object other) {
        if(this != other) {
            if(other instanceof TrustOrder) {
                TrustOrder that = (TrustOrder)other;
                // Primitive fields compare with ==, and references compare through areEqual, which
                // treats two nulls as equal. BigDecimal.equals also compares scale, so amounts of
                // 1.0 and 1.00 make two orders unequal.
                if(this.orderId == that.orderId && this.paidDays == that.paidDays && this.trialPayment == that.trialPayment && Intrinsics.areEqual(this.debitAmount, that.debitAmount) && Intrinsics.areEqual(this.currencyCode, that.currencyCode) && Intrinsics.areEqual(this.paymentMethodType, that.paymentMethodType) && Intrinsics.areEqual(this.subscriptionPaymentType, that.subscriptionPaymentType) && Intrinsics.areEqual(this.status, that.status) && Intrinsics.areEqual(this.created, that.created)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Fields fold in declaration order with a 31 multiplier: orderId 2 and paidDays 5 give
        // (2*31+5)*31 = 2077 before trialPayment adds 1 or 0, and the final created hash is added
        // with no further multiply.
        int result = (this.orderId * 31 + this.paidDays) * 31;
        result = (result + (this.trialPayment?1:0)) * 31;
        BigDecimal amount = this.debitAmount;
        result = (result + (amount != null?amount.hashCode():0)) * 31;
        String currency = this.currencyCode;
        result = (result + (currency != null?currency.hashCode():0)) * 31;
        PaymentMethod2 methodType = this.paymentMethodType;
        result = (result + (methodType != null?methodType.hashCode():0)) * 31;
        PaymentFlow flow = this.subscriptionPaymentType;
        result = (result + (flow != null?flow.hashCode():0)) * 31;
        PaymentStatus paymentStatus = this.status;
        result = (result + (paymentStatus != null?paymentStatus.hashCode():0)) * 31;
        Date createdDate = this.created;
        return result + (createdDate != null?createdDate.hashCode():0);
    }

    @Override
    public final String toString() {
        return "TrustOrder(orderId=" + this.orderId + ", paidDays=" + this.paidDays + ", trialPayment=" + this.trialPayment + ", debitAmount=" + this.debitAmount + ", currencyCode=" + this.currencyCode + ", paymentMethodType=" + this.paymentMethodType + ", subscriptionPaymentType=" + this.subscriptionPaymentType + ", status=" + this.status + ", created=" + this.created + ")";
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeInt(this.orderId);
        parcel.writeInt(this.paidDays);
        parcel.writeByte(this.trialPayment ? (byte)1 : (byte)0);
        // The amount goes through Java serialization, which can also write null, so the reader
        // gets back either a BigDecimal or null.
        parcel.writeSerializable((Serializable)this.debitAmount);
        parcel.writeString(this.currencyCode);
        // The method type and the flow are written as their value strings, and null stands for an
        // absent field.
        PaymentMethod2 methodType = this.paymentMethodType;
        parcel.writeString(methodType != null ? methodType.value : null);
        PaymentFlow flow = this.subscriptionPaymentType;
        parcel.writeString(flow != null ? flow.value : null);
        // status cannot be null after construction, so its code is read here without a check.
        parcel.writeString(this.status.code);
        parcel.writeString(DateFormats.formatDateTime(this.created));
    }

    public static final class TrustOrderCreator implements Parcelable.Creator {
        private TrustOrderCreator() {}

        public TrustOrderCreator(byte marker) {
            this();
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            String paymentMethodValue;
            String paymentFlowValue;
            // Java evaluates the arguments from left to right, so the reads follow the write
            // order: two ints, the flag byte, the amount, the currency, the method string, the
            // flow string, the status string and the date string. The method and flow are looked
            // up only when their strings are non-null, while the status string goes straight to
            // fromValue.
            TrustOrder order = new TrustOrder(parcel.readInt(), parcel.readInt(), parcel.readByte() != 0,
                    (BigDecimal)parcel.readSerializable(), parcel.readString(),
                    (paymentMethodValue = parcel.readString()) != null ? PaymentUtilsKt.findPaymentMethod(paymentMethodValue) : null,
                    (paymentFlowValue = parcel.readString()) != null ? StatusParsersKt.fromCode(paymentFlowValue) : null,
                    StatusParsersKt.fromValue(parcel.readString()),
                    DateFormats.parseDateTime(parcel.readString()));
            return order;
        }

        @Override
        public final Object[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new TrustOrder[size];
        }
    }
}
