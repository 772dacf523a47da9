/*
 * Holds an account, its subscriptions and its plus state as one immutable value that Android can
 * pass between components through a Parcel. writeToParcel writes the three parts in the order
 * account, subscriptions, plus, and the nested creator reads them back in that same order, so the
 * two must change together. equals, hashCode and toString each work over the three parts one by
 * one.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable bundle of account, subscriptions and plus state. All three are passed through
 * Intrinsics.checkParameterIsNotNull on construction and checked for null when read back.
 */
public final class AccountStatus implements Parcelable {
    /**
     * Android's unparceling code looks this static field up by the name CREATOR; the byte argument
     * is ignored and only selects the public constructor, which delegates to the private one.
     */
    public static final AccountStatusCreator CREATOR = new AccountStatusCreator((byte)0);
    private final Account2 account;
    /**
     * Package-private rather than private, so other classes in this package can read the
     * subscriptions directly.
     */
    final Subscriptions subscriptions;
    private final Plus plus;

    public AccountStatus(Account2 account, Subscriptions subscriptions, Plus plus) {
        Intrinsics.checkParameterIsNotNull(account, "account");
        Intrinsics.checkParameterIsNotNull(subscriptions, "subscriptions");
        Intrinsics.checkParameterIsNotNull(plus, "plus");
        this.account = account;
        this.subscriptions = subscriptions;
        this.plus = plus;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity returns true at once; otherwise the other object must be an AccountStatus whose
        // account, subscriptions and plus are each equal.
        if(this != other) {
            if(other instanceof AccountStatus && Intrinsics.areEqual(this.account, ((AccountStatus)other).account) && Intrinsics.areEqual(this.subscriptions, ((AccountStatus)other).subscriptions) && Intrinsics.areEqual(this.plus, ((AccountStatus)other).plus)) {
                return true;
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        Account2 userAccount = this.account;
        // Uses the usual 31-multiplier fold: with part hashes a, s and p the result is (a*31 +
        // s)*31 + p, so hashes 1, 2 and 3 give (31+2)*31+3 = 1026; a null part would count as 0.
        int result = (userAccount != null?userAccount.hashCode():0) * 31;
        Subscriptions subs = this.subscriptions;
        result = (result + (subs != null?subs.hashCode():0)) * 31;
        Plus plusValue = this.plus;
        return result + (plusValue != null?plusValue.hashCode():0);
    }

    @Override
    public final String toString() {
        return "Status(account=" + this.account + ", subscriptions=" + this.subscriptions + ", plus=" + this.plus + ")";
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Each part is cast to Parcelable, so the cast throws ClassCastException for any part that
        // does not implement it; writeParcelable also records the class name so the reader can
        // find the right creator.
        parcel.writeParcelable((Parcelable)this.account, flags);
        parcel.writeParcelable((Parcelable)this.subscriptions, flags);
        parcel.writeParcelable((Parcelable)this.plus, flags);
    }

    public static final class AccountStatusCreator implements Parcelable.Creator {
        private AccountStatusCreator() {}

        public AccountStatusCreator(byte marker) {
            this();
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            // Each read is given the class loader of the type it expects, so the recorded class
            // name can be resolved before the result is cast to that type.
            Parcelable accountParcelable = parcel.readParcelable(Account2.class.getClassLoader());
            if(accountParcelable == null) {
                Intrinsics.throwNpe();
            }

            Account2 account = (Account2)accountParcelable;
            Parcelable subscriptionsParcelable = parcel.readParcelable(Subscriptions.class.getClassLoader());
            if(subscriptionsParcelable == null) {
                Intrinsics.throwNpe();
            }

            Subscriptions subscriptions = (Subscriptions)subscriptionsParcelable;
            Parcelable plusParcelable = parcel.readParcelable(Plus.class.getClassLoader());
            if(plusParcelable == null) {
                Intrinsics.throwNpe();
            }

            Plus plus = (Plus)plusParcelable;
            return new AccountStatus(account, subscriptions, plus);
        }

        @Override
        public final Object[] newArray(int size) {
            // Returns an array of the given size with every slot null, as Parcelable.Creator
            // requires.
            return new AccountStatus[size];
        }
    }
}
