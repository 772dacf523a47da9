package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * A native product of the payment settings, mapped from NativeProductDto by
 * ProductMapperKt.toProduct: paid with the methods in paymentMethodTypes.
 */
public final class Product implements Purchasable {
    public static final Creator CREATOR = new Creator();
    final String productId;
    final ProductType type;
    final int durationDays;
    final BillingPeriod duration;
    final int trialDurationDays;
    final SubscriptionPeriod trialDuration;
    private final String description;
    private final boolean available;
    final boolean trialAvailable;
    final boolean yandexPlus;
    final Amount price;
    final Set<PaymentMethod2> paymentMethodTypes;

    public Product(String id, ProductType type, int durationDays, BillingPeriod duration, int trialDurationDays,
                   SubscriptionPeriod trialDuration, String description, boolean available, boolean trialAvailable,
                   boolean yandexPlus, Amount price, Set<PaymentMethod2> paymentMethodTypes) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(duration, "duration");
        Intrinsics.checkNotNullParameter(trialDuration, "trialDuration");
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(paymentMethodTypes, "paymentMethodTypes");
        this.productId = id;
        this.type = type;
        this.durationDays = durationDays;
        this.duration = duration;
        this.trialDurationDays = trialDurationDays;
        this.trialDuration = trialDuration;
        this.description = description;
        this.available = available;
        this.trialAvailable = trialAvailable;
        this.yandexPlus = yandexPlus;
        this.price = price;
        this.paymentMethodTypes = paymentMethodTypes;
    }

    @Override
    public int getPeriodCount() {
        return this.durationDays;
    }

    @Override
    public BillingPeriod getPeriodUnit() {
        return this.duration;
    }

    @Override
    public boolean isRecurring() {
        // As for InAppProduct2, recurrence is taken from the yandexPlus flag.
        return this.yandexPlus;
    }

    @Override
    public String toString() {
        return "Product(id=" + this.productId + ", type=" + this.type + ", durationDays=" + this.durationDays + ", trialDurationDays=" + this.trialDurationDays + ", available=" + this.available + ", trialAvailable=" + this.trialAvailable + ", yandexPlus=" + this.yandexPlus + ", price=" + this.price + ", paymentMethodTypes=" + this.paymentMethodTypes + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // duration and trialDuration are re-derived from the day counts on read.
        parcel.writeString(this.productId);
        parcel.writeString(this.type.value);
        parcel.writeInt(this.durationDays);
        parcel.writeInt(this.trialDurationDays);
        parcel.writeString(this.description);
        parcel.writeByte(this.available ? (byte) 1 : 0);
        parcel.writeByte(this.trialAvailable ? (byte) 1 : 0);
        parcel.writeByte(this.yandexPlus ? (byte) 1 : 0);
        parcel.writeParcelable(this.price, flags);
        List<String> methods = new ArrayList<>();
        for (PaymentMethod2 method : this.paymentMethodTypes) {
            methods.add(method.value);
        }
        parcel.writeStringList(methods);
    }

    public static final class Creator implements Parcelable.Creator<Product> {
        @Override
        public Product createFromParcel(Parcel parcel) {
            String id = parcel.readString();
            ProductType type = PaymentUtilsKt.findProductType(parcel.readString());
            int durationDays = parcel.readInt();
            int trialDurationDays = parcel.readInt();
            String description = parcel.readString();
            boolean available = parcel.readByte() != 0;
            boolean trialAvailable = parcel.readByte() != 0;
            boolean yandexPlus = parcel.readByte() != 0;
            Amount price = parcel.readParcelable(Amount.class.getClassLoader());
            Collection<PaymentMethod2> methods = new ArrayList<>();
            for (String method : parcel.createStringArrayList()) {
                methods.add(PaymentUtilsKt.findPaymentMethod(method));
            }
            return new Product(id, type, durationDays, PaymentUtilsKt.getPeriodUnitByDays(durationDays), trialDurationDays,
                    PaymentUtilsKt.getSubscriptionTerm(trialDurationDays), description, available, trialAvailable,
                    yandexPlus, price, CollectionsKt.toSet(methods));
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    }
}
