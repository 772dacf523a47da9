/*
 * An immutable, parcelable snapshot of the subscription kinds a user may hold: lists of
 * auto-renewable, family auto-renewable and operator subscriptions, optional fixed, remainder and
 * phone subscriptions, and a partner flag. The three lists must be non-null, but any of the single
 * subscriptions may be null. writeToParcel and the nested creator use the same field order, typed
 * lists for the collections, parcelables for the single subscriptions and a byte for the flag, so
 * the two must change together. equals and hashCode cover all seven fields.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;

public final class Subscriptions implements Parcelable {
    /**
     * Android's unparceling code looks this field up by its name, CREATOR; the byte argument only
     * selects the public constructor.
     */
    public static final SubscriptionsCreator CREATOR = new SubscriptionsCreator((byte) 0);
    /**
     * The given collections are stored by reference, so any later change the caller makes through
     * its own reference shows up here as well.
     */
    public final Collection<AutoRenewableSubscription> autoRenewableSubscriptions;
    public final Collection<AutoRenewableSubscription> familyAutoRenewableSubscriptions;
    public final FixedSubscription nonAutoRenewableSubscription;
    public final RemainderSubscription nonAutoRenewableRemainderSubscription;
    public final Collection<OperatorSubscription> operatorSubscriptions;
    public final PhoneSubscription phonishSubscription;
    private final boolean partner;

    public Subscriptions(Collection<AutoRenewableSubscription> autoRenewableSubscriptions, Collection<AutoRenewableSubscription> familyAutoRenewableSubscriptions, FixedSubscription nonAutoRenewableSubscription, RemainderSubscription nonAutoRenewableRemainderSubscription, Collection<OperatorSubscription> operatorSubscriptions, PhoneSubscription phonishSubscription, boolean partner) {
        Intrinsics.checkParameterIsNotNull(autoRenewableSubscriptions, "autoRenewableSubscriptions");
        Intrinsics.checkParameterIsNotNull(familyAutoRenewableSubscriptions, "familyAutoRenewableSubscriptions");
        Intrinsics.checkParameterIsNotNull(operatorSubscriptions, "operatorSubscriptions");
        this.autoRenewableSubscriptions = autoRenewableSubscriptions;
        this.familyAutoRenewableSubscriptions = familyAutoRenewableSubscriptions;
        this.nonAutoRenewableSubscription = nonAutoRenewableSubscription;
        this.nonAutoRenewableRemainderSubscription = nonAutoRenewableRemainderSubscription;
        this.operatorSubscriptions = operatorSubscriptions;
        this.phonishSubscription = phonishSubscription;
        this.partner = partner;
    }

    @Override
    public final boolean equals(Object other) {
        if(this != other) {
            if(other instanceof Subscriptions) {
                Subscriptions that = (Subscriptions)other;
                // Collections compare through their own equals, so two lists holding equal
                // elements in the same order match; partner is compared as a plain boolean.
                if(Intrinsics.areEqual(this.autoRenewableSubscriptions, that.autoRenewableSubscriptions) && Intrinsics.areEqual(this.familyAutoRenewableSubscriptions, that.familyAutoRenewableSubscriptions) && Intrinsics.areEqual(this.nonAutoRenewableSubscription, that.nonAutoRenewableSubscription) && Intrinsics.areEqual(this.nonAutoRenewableRemainderSubscription, that.nonAutoRenewableRemainderSubscription) && Intrinsics.areEqual(this.operatorSubscriptions, that.operatorSubscriptions) && Intrinsics.areEqual(this.phonishSubscription, that.phonishSubscription) && this.partner == that.partner) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        Collection<AutoRenewableSubscription> autoRenewable = this.autoRenewableSubscriptions;
        // Each field is folded in as result = (result + h) * 31, with a null single subscription
        // counting as 0, and partner adds 1 or 0 at the end with no further multiply. For example,
        // if every field hashes to 0 and partner is true, the result is 1.
        int result = (autoRenewable != null?autoRenewable.hashCode():0) * 31;
        Collection<AutoRenewableSubscription> familyAutoRenewable = this.familyAutoRenewableSubscriptions;
        result = (result + (familyAutoRenewable != null?familyAutoRenewable.hashCode():0)) * 31;
        FixedSubscription fixed = this.nonAutoRenewableSubscription;
        result = (result + (fixed != null?fixed.hashCode():0)) * 31;
        RemainderSubscription remainder = this.nonAutoRenewableRemainderSubscription;
        result = (result + (remainder != null?remainder.hashCode():0)) * 31;
        Collection<OperatorSubscription> operator = this.operatorSubscriptions;
        result = (result + (operator != null?operator.hashCode():0)) * 31;
        PhoneSubscription phonish = this.phonishSubscription;
        result = (result + (phonish != null?phonish.hashCode():0)) * 31;
        result += (this.partner?1:0);
        return result;
    }

    @Override
    public final String toString() {
        return "Subscriptions(autoRenewableSubscriptions=" + this.autoRenewableSubscriptions + ", familyAutoRenewableSubscriptions=" + this.familyAutoRenewableSubscriptions + ", nonAutoRenewableSubscription=" + this.nonAutoRenewableSubscription + ", nonAutoRenewableRemainderSubscription=" + this.nonAutoRenewableRemainderSubscription + ", operatorSubscriptions=" + this.operatorSubscriptions + ", phonishSubscription=" + this.phonishSubscription + ", partner=" + this.partner + ")";
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // toList copies each collection into a List because writeTypedList takes a List. Each
        // element is written through its own writeToParcel without its class name, which is why
        // the reader must supply the element creator.
        parcel.writeTypedList(CollectionsKt.toList((Iterable)this.autoRenewableSubscriptions));
        parcel.writeTypedList(CollectionsKt.toList((Iterable)this.familyAutoRenewableSubscriptions));
        // Single subscriptions go through writeParcelable, which also accepts null, so an absent
        // subscription is read back as null.
        parcel.writeParcelable((Parcelable)this.nonAutoRenewableSubscription, flags);
        parcel.writeParcelable((Parcelable)this.nonAutoRenewableRemainderSubscription, flags);
        parcel.writeTypedList(CollectionsKt.toList((Iterable)this.operatorSubscriptions));
        parcel.writeParcelable((Parcelable)this.phonishSubscription, flags);
        // The flag is written as 1 or 0; the reader treats any non-zero byte as true.
        parcel.writeByte(this.partner ? (byte)1 : (byte)0);
    }

    public static final class SubscriptionsCreator implements Parcelable.Creator {
        private SubscriptionsCreator() {}

        public SubscriptionsCreator(byte marker) {
            this();
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            // AutoRenewableSubscription.CREATOR is supplied for both the first and the second
            // list, matching the write order. A null list is turned into a NullPointerException
            // before it can reach the constructor's non-null check.
            ArrayList autoRenewableList = parcel.createTypedArrayList((Parcelable.Creator)AutoRenewableSubscription.CREATOR);
            if(autoRenewableList == null) {
                Intrinsics.throwNpe();
            }

            Collection autoRenewable = (Collection)autoRenewableList;
            ArrayList familyAutoRenewableList = parcel.createTypedArrayList((Parcelable.Creator)AutoRenewableSubscription.CREATOR);
            if(familyAutoRenewableList == null) {
                Intrinsics.throwNpe();
            }

            Collection familyAutoRenewable = (Collection)familyAutoRenewableList;
            // Single subscriptions are read with Subscription's class loader and cast to the
            // concrete type. A null written for an absent part comes back as null, and an element
            // of the wrong type would fail the cast.
            FixedSubscription fixed = (FixedSubscription)parcel.readParcelable(Subscription.class.getClassLoader());
            RemainderSubscription remainder = (RemainderSubscription)parcel.readParcelable(Subscription.class.getClassLoader());
            ArrayList operatorList = parcel.createTypedArrayList((Parcelable.Creator)OperatorSubscription.CREATOR);
            if(operatorList == null) {
                Intrinsics.throwNpe();
            }

            Collection operator = (Collection)operatorList;
            PhoneSubscription phonish = (PhoneSubscription)parcel.readParcelable(Subscription.class.getClassLoader());
            // The partner byte was written last, so it must be read last.
            boolean partner = parcel.readByte() != 0;

            return new Subscriptions(autoRenewable, familyAutoRenewable, fixed, remainder, operator, phonish, partner);
        }

        @Override
        public final Object[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new Subscriptions[size];
        }
    }
}
