/*
 * Value object for an operator product: text fields, an optional style, two flags and the
 * activations a user can pick from. Equality, hashing and printing cover all nine fields. The
 * class is moved across Android Parcels by writeToParcel and the nested creator, which share one
 * fixed field order. Only id and activations are required; the other strings and the style may be
 * null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class OperatorProduct implements Parcelable {
    /**
     * Android finds this static CREATOR by name when rebuilding an OperatorProduct from a Parcel.
     */
    public static final OperatorProductCreator CREATOR = new OperatorProductCreator((byte) 0);

    private final String id;
    private final String title;
    private final String subtitle;
    private final String details;
    private final String buttonText;
    private final OperatorStyle style;
    private final boolean trialAvailable;
    public final boolean plus;
    /**
     * Holds the activations exactly as given; on the Parcel they are written as a count followed
     * by each element.
     */
    private final Collection<Activation> activations;

    public OperatorProduct(String id, String title, String subtitle, String details, String buttonText, OperatorStyle style, boolean trialAvailable, boolean plus, Collection<? extends Activation> activations) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(activations, "activations");
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.details = details;
        this.buttonText = buttonText;
        this.style = style;
        this.trialAvailable = trialAvailable;
        this.plus = plus;
        // The collection is stored by reference, not copied.
        this.activations = (Collection<Activation>) activations;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof OperatorProduct) {
                OperatorProduct product = (OperatorProduct) other;
                // Two products are equal only when every field matches; null strings and a null
                // style compare equal to null.
                if (Intrinsics.areEqual(this.id, product.id) && Intrinsics.areEqual(this.title, product.title) && Intrinsics.areEqual(this.subtitle, product.subtitle) && Intrinsics.areEqual(this.details, product.details) && Intrinsics.areEqual(this.buttonText, product.buttonText) && Intrinsics.areEqual(this.style, product.style) && this.trialAvailable == product.trialAvailable && this.plus == product.plus && Intrinsics.areEqual(this.activations, product.activations)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String id = this.id;
        // Each field hash is added and the sum is multiplied by 31 before the next field, so the
        // earliest fields are scaled most; null fields add 0.
        int result = (id != null ? id.hashCode() : 0) * 31;
        String title = this.title;
        result = (result + (title != null ? title.hashCode() : 0)) * 31;
        String subtitle = this.subtitle;
        result = (result + (subtitle != null ? subtitle.hashCode() : 0)) * 31;
        String details = this.details;
        result = (result + (details != null ? details.hashCode() : 0)) * 31;
        String buttonText = this.buttonText;
        result = (result + (buttonText != null ? buttonText.hashCode() : 0)) * 31;
        OperatorStyle style = this.style;
        result = (result + (style != null ? style.hashCode() : 0)) * 31;
        // A flag adds 1 when true, so with all else equal, trialAvailable true raises the hash by
        // 31 * 31 = 961 and plus true raises it by 31.
        result = (result + (this.trialAvailable ? 1 : 0)) * 31;
        result = (result + (this.plus ? 1 : 0)) * 31;
        Collection activations = this.activations;
        return result + (activations != null ? activations.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("OperatorProduct(id=").append(this.id).append(", title=").append(this.title);
        builder.append(", subtitle=").append(this.subtitle).append(", details=").append(this.details);
        builder.append(", buttonText=").append(this.buttonText).append(", style=").append(this.style);
        builder.append(", trialAvailable=").append(this.trialAvailable).append(", plus=").append(this.plus);
        builder.append(", activations=").append(this.activations).append(")");
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The fields are written in this order: id, title, subtitle, details, buttonText, style,
        // trialAvailable, plus, then activations. createFromParcel reads them in the same order,
        // so any change must be made in both places.
        parcel.writeString(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.details);
        parcel.writeString(this.buttonText);
        // Style goes through writeParcelable with the caller's flags, while the activations below
        // are written with flags 0.
        parcel.writeParcelable((Parcelable) this.style, flags);
        parcel.writeByte((byte) (this.trialAvailable ? 1 : 0));
        parcel.writeByte((byte) (this.plus ? 1 : 0));
        Collection activations = this.activations;
        // The activation count comes before the elements so the reader can allocate and loop
        // exactly that many times; an empty collection writes only 0.
        parcel.writeInt(activations.size());
        Iterator iterator = activations.iterator();
        while (iterator.hasNext()) {
            parcel.writeParcelable((Parcelable) iterator.next(), 0);
        }
    }

    public static final class OperatorProductCreator implements Parcelable.Creator {
        private OperatorProductCreator() {
        }

        public OperatorProductCreator(byte b) {
            this();
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            String id = parcel.readString();
            // A null id from the Parcel throws a NullPointerException here instead of reaching the
            // constructor.
            if (id == null) {
                Intrinsics.throwNpe();
            }
            String title = parcel.readString();
            String subtitle = parcel.readString();
            String details = parcel.readString();
            String buttonText = parcel.readString();
            OperatorStyle style = (OperatorStyle) parcel.readParcelable(OperatorStyle.class.getClassLoader());
            // Any nonzero byte reads as true.
            boolean trialAvailable = parcel.readByte() != 0;
            boolean plus = parcel.readByte() != 0;

            int count = parcel.readInt();
            List activations = new ArrayList(count);
            int index = 0;
            while (index < count) {
                // Each activation is loaded with Activation's class loader and kept as whatever
                // Parcelable the Parcel yields; the list is cast to the declared element type only
                // at the constructor call.
                Parcelable activation = parcel.readParcelable(Activation.class.getClassLoader());
                activations.add(activation);
                index++;
            }

            return new OperatorProduct(id, title, subtitle, details, buttonText, style, trialAvailable, plus, (Collection<? extends Activation>) activations);
        }

        @Override
        public final Object[] newArray(int size) {
            return new OperatorProduct[size];
        }
    }
}
