/*
 * Parcelable wrapper that reports whether an AccountStatus holds any subscription. isActive
 * gathers every subscription list and each optional single subscription into one buffer, then
 * checks that the buffer is non-empty. Parceling writes only the wrapped status, and the creator
 * reads it back with AccountStatus's class loader.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class StatusWrapper implements Activatable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean isActive() {
		AccountStatus status = this.status;
		// A single entry is enough: one operator subscription and nothing else gives true. The
		// three lists must be non-null, or addAll throws.
		ArrayList buf = new ArrayList();
		buf.addAll(status.subscriptions.autoRenewableSubscriptions);
		buf.addAll(status.subscriptions.familyAutoRenewableSubscriptions);
		buf.addAll(status.subscriptions.operatorSubscriptions);

		FixedSubscription fixedSubscription = status.subscriptions.nonAutoRenewableSubscription;

		if (fixedSubscription != null) {
			buf.add(fixedSubscription);
		}

		RemainderSubscription remainderSubscription = status.subscriptions.nonAutoRenewableRemainderSubscription;

		if (remainderSubscription != null) {
			buf.add(remainderSubscription);
		}

		PhoneSubscription phoneSubscription = status.subscriptions.phonishSubscription;

		if (phoneSubscription != null) {
			buf.add(phoneSubscription);
		}

		return !buf.isEmpty();
	}

	@Override
	public void writeToParcel(
			final Parcel parcel,
			final int flags) {
		Intrinsics.checkParameterIsNotNull(parcel, "parcel");

		// writeParcelable records the class name with the data so readParcelable can rebuild the
		// status.
		parcel.writeParcelable((Parcelable) status, flags);
	}

	private final AccountStatus status;

	public StatusWrapper(final AccountStatus status) {
		Intrinsics.checkParameterIsNotNull(status, "status");

		this.status = status;
	}

	public static final class StatusWrapperCreator implements Parcelable.Creator<StatusWrapper> {
		@Override
		public StatusWrapper createFromParcel(
				final Parcel parcel) {
			Intrinsics.checkParameterIsNotNull(parcel, "parcel");

			// The class loader lets the class named in the parcel be found; a null result fails
			// the check that follows.
			Parcelable parcelable = parcel.readParcelable(AccountStatus.class.getClassLoader());
			Intrinsics.checkExpressionValueIsNotNull(parcelable, "parcel.readParcelable(St\u2026::class.java.classLoader)");

			return new StatusWrapper((AccountStatus) parcelable);
		}

		@Override
		public StatusWrapper[] newArray(final int size) {
			return new StatusWrapper[size];
		}

		private StatusWrapperCreator() {
		}
	}

	public static final StatusWrapperCreator CREATOR = new StatusWrapperCreator();
}
