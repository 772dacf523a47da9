package unnamed;

import android.os.Parcelable;

public abstract class Subscription implements Parcelable {

    /**
     * Kind taken from SubscriptionKind, fixed when the object is constructed.
     */
    private final int type;

    private Subscription(int type) {
        this.type = type;
    }

    // the trailing byte only tells this constructor apart from the private one
    public Subscription(int type, byte marker) {
        this(type);
    }

}
