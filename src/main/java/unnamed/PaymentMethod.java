/*
 * Parcelable base for payment methods, holding the PaymentMethod2 kind each subclass passes in
 * through the byte-tagged constructor.
 */
package unnamed;

import android.os.Parcelable;

public abstract class PaymentMethod implements Parcelable {
    public final PaymentMethod2 type;

    private PaymentMethod(PaymentMethod2 type) {
        this.type = type;
    }

    public PaymentMethod(PaymentMethod2 type, byte b) {
        this(type);
    }

    public int describeContents() {
        return 0;
    }
}
