/*
 * Bundles a list of offers with a list of operator products and moves them across Android Parcels.
 * writeToParcel writes each list as a count followed by its elements, offers first. The nested
 * creator reads them back in that same order, so both methods must change together. equals and
 * hashCode compare the two lists element by element.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class Offers implements Parcelable {
    public static final OffersCreator CREATOR = new OffersCreator((byte) 0);

    public final List<Offer> offers;
    private final List<OperatorProduct> operators;

    /**
     * Both lists must be non-null, and they are stored by reference without a copy.
     */
    public Offers(List<? extends Offer> offers, List<OperatorProduct> operators) {
        Intrinsics.checkParameterIsNotNull(offers, "offers");
        Intrinsics.checkParameterIsNotNull(operators, "operator");
        this.offers = (List<Offer>) offers;
        this.operators = operators;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Offers) {
                Offers that = (Offers) other;
                if (Intrinsics.areEqual(this.offers, that.offers)) {
                    return Intrinsics.areEqual(this.operators, that.operators);
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int offersHash;
        int operatorsHash = 0;
        List offers = this.offers;
        if (offers != null) {
            offersHash = offers.hashCode();
        } else {
            offersHash = 0;
        }
        // By the List contract, two empty lists hash to 1 each, so the result is 1 * 31 + 1 = 32.
        int result = offersHash * 31;
        List operators = this.operators;
        if (operators != null) {
            operatorsHash = operators.hashCode();
        }
        return result + operatorsHash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Offers(offers=").append(this.offers);
        builder.append(", operator=").append(this.operators).append(")");
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        Collection items = this.offers;
        // The element count goes first so the reader knows how many readParcelable calls to make;
        // an empty list writes just 0.
        parcel.writeInt(items.size());
        Iterator offerIterator = items.iterator();
        while (offerIterator.hasNext()) {
            // Elements are written with flags 0 rather than the flags passed in.
            parcel.writeParcelable((Parcelable) offerIterator.next(), 0);
        }
        items = this.operators;
        parcel.writeInt(items.size());
        Iterator operatorIterator = items.iterator();
        while (operatorIterator.hasNext()) {
            parcel.writeParcelable((Parcelable) operatorIterator.next(), 0);
        }
    }

    public static final class OffersCreator implements Parcelable.Creator {
        private OffersCreator() {
        }

        public OffersCreator(byte b) {
            this();
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            int offerCount = parcel.readInt();
            // Pre-sizes the list to the count read; the loop then reads exactly that many
            // parcelables using Offer's class loader.
            ArrayList offers = new ArrayList(offerCount);
            for (int i = 0; i < offerCount; i++) {
                Parcelable offer = parcel.readParcelable(Offer.class.getClassLoader());
                offers.add(offer);
            }
            int operatorCount = parcel.readInt();
            ArrayList operators = new ArrayList(operatorCount);
            int index = 0;
            while (index < operatorCount) {
                // Operators are read only after all offers, matching the write order; reading them
                // out of order would misparse the rest of the Parcel.
                Parcelable operator = parcel.readParcelable(OperatorProduct.class.getClassLoader());
                operators.add(operator);
                index++;
            }
            return new Offers(offers, operators);
        }

        @Override
        public final Object[] newArray(int size) {
            return new Offers[size];
        }
    }
}
