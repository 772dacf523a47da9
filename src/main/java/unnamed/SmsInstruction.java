/*
 * An Activation of method SMS that holds a required instruction text plus an optional phone string
 * and message. It is parcelled as three strings in the order instruction, phone, message. The
 * Creator reads them in the same order and requires only the first to be non-null. equals,
 * hashCode and toString cover all three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;

public final class SmsInstruction extends Activation {

    public static final Creator CREATOR = new Creator();

    private final String message;
    private final String phone;
    private final String instruction;

    public SmsInstruction(String instruction, String phone, String message) {
        // Registers this activation with method SMS in the base class.
        super(ActivationMethod.SMS, (byte) 0);
        Intrinsics.checkNotNullParameter(instruction, "instruction");
        this.instruction = instruction;
        this.phone = phone;
        this.message = message;
    }

    public static final class Creator implements android.os.Parcelable.Creator<SmsInstruction> {

        public final SmsInstruction createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String readString = parcel.readString();
            if (readString == null) {
                Intrinsics.throwNpe();
            }
            // Java evaluates arguments left to right, so the second read fills phone and the third
            // fills message, matching the write order; only the instruction is null-checked.
            return new SmsInstruction(readString, parcel.readString(), parcel.readString());
        }

        public final SmsInstruction[] newArray(int size) {
            return new SmsInstruction[size];
        }
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SmsInstruction) {
                SmsInstruction smsInstruction = (SmsInstruction) o;
                if (Intrinsics.areEqual((Object) this.instruction, (Object) smsInstruction.instruction)) {
                    if (Intrinsics.areEqual((Object) this.phone, (Object) smsInstruction.phone)) {
                        if (Intrinsics.areEqual((Object) this.message, (Object) smsInstruction.message)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.instruction;
        int i = 0;
        // Base-31 fold with 0 for null; e.g. instruction hash 1, phone null and message hash 2
        // give (1×31+0)×31+2 = 963.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.phone;
        hashCode = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        str2 = this.message;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    public java.lang.String toString() {
        return "SmsInstruction(instruction=" + this.instruction + ", phone=" + this.phone + ", message=" + this.message + ")";
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Writes in constructor argument order, which the Creator relies on.
        parcel.writeString(this.instruction);
        parcel.writeString(this.phone);
        parcel.writeString(this.message);
    }
}
