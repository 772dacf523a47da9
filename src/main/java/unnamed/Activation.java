/*
 * Abstract Parcelable base for activation instructions that keeps the ActivationMethod given by a
 * subclass; describeContents always reports zero.
 */
package unnamed;

import android.os.Parcelable;

public abstract class Activation implements Parcelable {
    private final ActivationMethod method;

    private Activation(ActivationMethod method) {
        this.method = method;
    }

    public Activation(ActivationMethod activationMethod, byte b) {
        this(activationMethod);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
