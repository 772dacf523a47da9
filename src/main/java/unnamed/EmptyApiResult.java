package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Singleton with no fields. Nothing is written, and createFromParcel returns INSTANCE, so identity
 * survives parceling.
 */
public final class EmptyApiResult extends Activation {
    public static final EmptyApiResult INSTANCE = new EmptyApiResult();
    public static final Parcelable.Creator<EmptyApiResult> CREATOR = (Parcelable.Creator) (new Parcelable.Creator() {
        public EmptyApiResult createFromParcel(Parcel parcel) {
            aya.if__2(parcel, "parcel");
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
     * Writes nothing, matching a createFromParcel that reads nothing.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        aya.if__2(parcel, "parcel");
    }


}
