/*
 * A bound card payment method holding its id, number and card system name, plus a lazily resolved
 * CardSystem. The Lazy is built in the constructor and runs its resolver on first access. equals,
 * hashCode, toString and the parcel form use only the three strings. writeToParcel and
 * Creator.createFromParcel must keep the same order: id, number, system.
 */
package unnamed;

import kotlin.text.StringsKt;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class BoundCardInfo extends PaymentMethod {
    /**
     * Kotlin property metadata for the lazy cardSystem delegate; index 0 refers to that property.
     */
    static final KProperty[] delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BoundCardInfo.class), "cardSystem",
            "getCardSystem()Lcom/yandex/music/payment/api/CardSystem;"))};
    public static final Creator CREATOR = new Creator((byte) 0);

    public final String id;
    public final String number;
    final String system;
    /**
     * Holds a CardSystem once resolved; the resolver runs at most once per instance, on the first
     * value access.
     */
    public final Lazy cardSystem;
    public BoundCardInfo(String id, String number, String system) {
        // Tags the method as CARD in the base class before the null checks below run.
        super(PaymentMethod2.CARD, (byte) 0);
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(number, "number");
        Intrinsics.checkParameterIsNotNull(system, "system");

        this.id = id;
        this.number = number;
        this.system = system;
        // Resolves the card system from its name; unknown names map to UNKNOWN.
        final class CardSystemResolver extends Lambda implements Function0 {

            CardSystemResolver() {
                super(0);
            }

            @Override
            public final Object invoke() {
                String name = BoundCardInfo.this.system;
                Intrinsics.checkParameterIsNotNull(name, "receiver$0");
                CardSystem found = null;
                // Scans the constants in declaration order, comparing case-insensitively. For
                // example, system "visa" matches VISA and "mastercard" matches MasterCard, while
                // "UnionPay" matches none and falls through to UNKNOWN.
                for (CardSystem candidate : CardSystem.values()) {
                    if (StringsKt.equals(name, candidate.label, true)) {
                        found = candidate;
                        break;
                    }
                }
                return found == null ? CardSystem.UNKNOWN : found;
            }
        }
        this.cardSystem = LazyKt.lazy((Function0) new CardSystemResolver());
    }

     public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BoundCardInfo) {
                BoundCardInfo boundCardInfo = (BoundCardInfo) obj;
                if (Intrinsics.areEqual(this.id, boundCardInfo.id)) {
                    if (Intrinsics.areEqual(this.number, boundCardInfo.number)) {
                        if (Intrinsics.areEqual(this.system, boundCardInfo.system)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        String id = this.id;
        int i = 0;
        // Combines the three strings as 31*(31*h(id)+h(number))+h(system), with 0 for a null
        // field, so it follows the same fields equals compares.
        int hash = (id != null ? id.hashCode() : 0) * 31;
        String number = this.number;
        int hash2 = (hash + (number != null ? number.hashCode() : 0)) * 31;
        String system = this.system;
        if (system != null) {
            i = system.hashCode();
        }
        return hash2 + i;
    }

     public final String toString() {
        return "BoundCardInfo(id=" + this.id + ", number=" + this.number + ", system=" + this.system + ")";
    }

     /**
      * Writes the strings in the order the Creator reads them back. The lazy cardSystem is not
      * written and is resolved again after unparceling.
      */
     public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.number);
        parcel.writeString(this.system);
    }

    public static final class Creator implements Parcelable.Creator {
        private Creator() {
        }

        public Creator(byte b) {
            this();
        }

        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            Object obj = BoundCardInfo.delegatedProperties;
            // Each read must be non-null; a missing string throws NullPointerException instead of
            // reaching the constructor.
            String id = parcel.readString();
            if (id == null) {
                Intrinsics.throwNpe();
            }
            String number = parcel.readString();
            if (number == null) {
                Intrinsics.throwNpe();
            }
            String system = parcel.readString();
            if (system == null) {
                Intrinsics.throwNpe();
            }
            return new BoundCardInfo(id, number, system);
        }

        public final Object[] newArray(int i) {
            return new BoundCardInfo[i];
        }
    }
}
