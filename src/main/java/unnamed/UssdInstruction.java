/*
 * An activation step given as a USSD instruction string, tagged ActivationMethod.USSD through the
 * Activation constructor. Its equality, hash and text form depend only on that string. Parceling
 * writes just the string, and the nested creator reads it back and throws a NullPointerException
 * if it is null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class UssdInstruction extends Activation {
    public static final UssdInstructionCreator CREATOR = new UssdInstructionCreator((byte)0);
    private final String instruction;

    public UssdInstruction(String instruction) {
        // The superclass call has to come first in Java, so the instruction is checked for null
        // only after Activation has recorded the USSD method.
        super(ActivationMethod.USSD, (byte)0);
        Intrinsics.checkParameterIsNotNull(instruction, "instruction");
        this.instruction = instruction;
    }

    @Override
    public final boolean equals(Object other) {
        if(this != other) {
            if(other instanceof UssdInstruction && Intrinsics.areEqual(this.instruction, ((UssdInstruction)other).instruction)) {
                return true;
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        String value = this.instruction;
        // Because only the instruction string is hashed, a UrlInstruction and a UssdInstruction
        // with the same text hash alike. They still stay unequal, because equals also checks the
        // class.
        return value != null?value.hashCode():0;
    }

    @Override
    public final String toString() {
        return "UssdInstruction(instruction=" + this.instruction + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.instruction);
    }

    public static final class UssdInstructionCreator implements Parcelable.Creator {
        private UssdInstructionCreator() {}

        public UssdInstructionCreator(byte marker) {
            this();
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            // The string is the only value written, so it is the only one read back before the
            // null check.
            String value = parcel.readString();
            if(value == null) {
                Intrinsics.throwNpe();
            }

            return new UssdInstruction(value);
        }

        @Override
        public final Object[] newArray(int size) {
            return new UssdInstruction[size];
        }
    }
}
