/*
 * Single shared Activation with method ActivationMethod.API that carries no data. Its parcel form
 * is empty, and CREATOR hands back INSTANCE, so identity comparisons still hold after a Parcel
 * round trip.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class EmptyApiResult extends Activation {
    public static final EmptyApiResult INSTANCE = new EmptyApiResult();
    public static final Parcelable.Creator<EmptyApiResult> CREATOR = (Parcelable.Creator) (new Parcelable.Creator() {
        public EmptyApiResult createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return EmptyApiResult.INSTANCE;
        }

        public EmptyApiResult[] newArray(int size) {
            return new EmptyApiResult[size];
        }
    });

    private EmptyApiResult() {
        super(ActivationMethod.API, (byte) 0);
    }

    /**
     * Writes nothing, matching createFromParcel, which reads nothing.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    }


}
