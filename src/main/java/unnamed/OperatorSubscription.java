/*
 * A Subscription tagged with kind FOURTH that holds a required id, a required Phone, a required
 * collection of Activation entries and an optional payment regularity string. writeToParcel writes
 * the id, the phone, the entry count, each entry and then the regularity. The nested Creator reads
 * them back in that order and throws NullPointerException if the id or phone comes back null.
 * equals and hashCode cover all four fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;

public final class OperatorSubscription extends Subscription {

    public static final Creator CREATOR = new Creator();

    private final String id;
    private final Phone phone;
    /**
     * Holds the caller's collection reference; the constructor does not copy it.
     */
    private final Collection<Activation> deactivation;
    private final String paymentRegularity;

    public OperatorSubscription(String id, Phone phone, Collection<? extends Activation> deactivation, String paymentRegularity) {
        // Tags the base class with kind 4; the byte argument only selects the public Subscription
        // constructor.
        super(SubscriptionKind.FOURTH, (byte) 0);
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(deactivation, "deactivation");
        this.id = id;
        this.phone = phone;
        this.deactivation = (Collection<Activation>) deactivation;
        // paymentRegularity is the only argument left unchecked, so it may be null.
        this.paymentRegularity = paymentRegularity;
    }

    public static final class Creator implements android.os.Parcelable.Creator<OperatorSubscription> {

        public final OperatorSubscription createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String readString = parcel.readString();
            if (readString == null) {
                Intrinsics.throwNpe();
            }
            Parcelable parcelable = parcel.readParcelable(Phone.class.getClassLoader());
            if (parcelable == null) {
                Intrinsics.throwNpe();
            }
            Phone phone = (Phone) parcelable;
            // The count written by writeToParcel says how many Activation entries follow; e.g. 2
            // means exactly two readParcelable calls before the regularity string.
            int readInt = parcel.readInt();
            ArrayList arrayList = new ArrayList(readInt);
            for (int i = 0; i < readInt; i++) {
                // Entries are rebuilt with Activation's class loader and added in the order read,
                // so a null entry that was written comes back as null.
                arrayList.add(parcel.readParcelable(Activation.class.getClassLoader()));
            }
            // The rebuilt collection is always an ArrayList, whatever collection type was written.
            Collection collection = (Collection) arrayList;
            return new OperatorSubscription(readString, phone, collection, parcel.readString());
        }

        public final OperatorSubscription[] newArray(int size) {
            return new OperatorSubscription[size];
        }
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof OperatorSubscription) {
                OperatorSubscription operatorSubscription = (OperatorSubscription) o;
                if (Intrinsics.areEqual((Object) this.id, (Object) operatorSubscription.id)) {
                    if (Intrinsics.areEqual((Object) this.phone, (Object) operatorSubscription.phone)) {
                        if (Intrinsics.areEqual((Object) this.deactivation, (Object) operatorSubscription.deactivation)) {
                            if (Intrinsics.areEqual((Object) this.paymentRegularity, (Object) operatorSubscription.paymentRegularity)) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.id;
        int i = 0;
        // Combines the four field hashes in base 31, using 0 for null; e.g. if each hash were 1
        // the steps give 31, 992, 30783 and then 30784.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        Phone phone = this.phone;
        hashCode = (hashCode + (phone != null ? phone.hashCode() : 0)) * 31;
        Collection collection = this.deactivation;
        hashCode = (hashCode + (collection != null ? collection.hashCode() : 0)) * 31;
        String str2 = this.paymentRegularity;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    public java.lang.String toString() {
        return "OperatorSubscription(id=" + this.id + ", phone=" + this.phone + ", deactivation=" + this.deactivation + ", paymentRegularity=" + this.paymentRegularity + ")";
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeParcelable((Parcelable) this.phone, i);
        Collection<Activation> collection = this.deactivation;
        parcel.writeInt(collection.size());
        for (Activation activation : collection) {
            // Each entry is written with flags 0 rather than the incoming flags.
            parcel.writeParcelable((Parcelable) activation, 0);
        }
        parcel.writeString(this.paymentRegularity);
    }
}
