/*
 * Immutable Parcelable holder for a payment URL and three product collections. equals and hashCode
 * cover all four fields. writeToParcel and ProductsCreator must keep the same field order: the
 * string first, then the native, in-app and operator lists.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collection;
import java.util.List;

public final class Products implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(
			final Object object) {
		// Identity short-circuits to true; otherwise all four fields must match. Collection
		// equality follows the concrete collection types' own equals.
		if (this != object) {
			if (object instanceof Products) {
				Products products = (Products) object;

				if (Intrinsics.areEqual(paymentUrl, products.paymentUrl)) {
					if (Intrinsics.areEqual(nativeProducts, products.nativeProducts)) {
						if (Intrinsics.areEqual(inAppProducts, products.inAppProducts)) {
							if (Intrinsics.areEqual(operatorProducts, products.operatorProducts)) {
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

	@Override
	public int hashCode() {
		String str = paymentUrl;

		// Combines the same four fields as equals with a factor of 31, so equal objects hash
		// equally.
		int result = (str != null ? str.hashCode() : 0) * 31;

		Collection<Product> collection = nativeProducts;

		result = (result + (collection != null ? collection.hashCode() : 0)) * 31;

		Collection products = inAppProducts;

		result = (result + (products != null ? products.hashCode() : 0)) * 31;

		products = operatorProducts;

		return result + (products != null ? products.hashCode() : 0);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("Products(paymentUrl=");
		sb.append(paymentUrl);
		sb.append(", native=");
		sb.append(nativeProducts);
		sb.append(", inApp=");
		sb.append(inAppProducts);
		sb.append(", operator=");
		sb.append(operatorProducts);
		sb.append(")");

		return sb.toString();
	}

	@Override
	public void writeToParcel(
			final Parcel parcel,
			final int flags) {
		Intrinsics.checkParameterIsNotNull(parcel, "parcel");

		// The write order must match the read order in createFromParcel. Collections are copied to
		// lists because writeTypedList takes a List, so every collection comes back as a list
		// after a round trip.
		parcel.writeString(paymentUrl);
		parcel.writeTypedList(CollectionsKt.toList(nativeProducts));
		parcel.writeTypedList(CollectionsKt.toList(inAppProducts));
		parcel.writeTypedList(CollectionsKt.toList(operatorProducts));
	}

	private final String paymentUrl;

	/* package */ final Collection<Product> nativeProducts;

	/* package */ final Collection<IncompleteInAppProduct> inAppProducts;

	/* package */ final Collection<OperatorProduct> operatorProducts;

	public Products(
			final String paymentUrl,
			final Collection<Product> nativeProducts,
			final Collection<IncompleteInAppProduct> inAppProducts,
			final Collection<OperatorProduct> operatorProducts) {
		// All four values are required, so the fields are non-null after construction.
		Intrinsics.checkParameterIsNotNull(paymentUrl, "paymentUrl");
		Intrinsics.checkParameterIsNotNull(nativeProducts, "native");
		Intrinsics.checkParameterIsNotNull(inAppProducts, "inApp");
		Intrinsics.checkParameterIsNotNull(operatorProducts, "operator");

		this.paymentUrl = paymentUrl;
		this.nativeProducts = nativeProducts;
		this.inAppProducts = inAppProducts;
		this.operatorProducts = operatorProducts;
	}

	public static final class ProductsCreator implements Parcelable.Creator<Products> {
		@Override
		public Products createFromParcel(
				final Parcel parcel) {
			Intrinsics.checkParameterIsNotNull(parcel, "parcel");

			String readString = parcel.readString();

			// A null URL read back raises NullPointerException. Each null list read back is
			// replaced with the shared empty list.
			if (readString == null) {
				Intrinsics.throwNpe();
			}

			List nativeList = parcel.createTypedArrayList(Product.CREATOR);

			if (nativeList == null) {
				nativeList = (List) EmptyList.INSTANCE;
			}

			List<IncompleteInAppProduct> inAppList = parcel.createTypedArrayList(IncompleteInAppProduct.CREATOR);

			if (inAppList == null) {
				inAppList = (List) EmptyList.INSTANCE;
			}

			List<OperatorProduct> operatorList = parcel.createTypedArrayList(OperatorProduct.CREATOR);

			if (operatorList == null) {
				operatorList = (List) EmptyList.INSTANCE;
			}

			return new Products(readString,
					(Collection) nativeList,
					(Collection) inAppList,
					(Collection) operatorList);
		}

		@Override
		public Products[] newArray(final int size) {
			return new Products[size];
		}

		private ProductsCreator() {
		}
	}

	/**
	 * The static CREATOR that the Parcelable mechanism uses to rebuild instances.
	 */
	public static final ProductsCreator CREATOR = new ProductsCreator();
}
