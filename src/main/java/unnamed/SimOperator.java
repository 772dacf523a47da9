/*
 * Serializable pair of mcc and mnc strings, both required, plus key, their concatenation. equals
 * and hashCode use only mcc and mnc, which stays consistent because key is derived from them.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class SimOperator implements Serializable {
    public static final Companion COMPANION = new Companion((byte) 0);
    final String mcc;
    final String mnc;
    private final String key;

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }

    public SimOperator(String mcc, String mnc) {
        Intrinsics.checkParameterIsNotNull(mcc, "mcc");
        Intrinsics.checkParameterIsNotNull(mnc, "mnc");

        this.mcc = mcc;
        this.mnc = mnc;
        // Plain concatenation with no separator: mcc "123" and mnc "45" give key "12345", as do
        // "12" and "345", though equals still tells those two apart.
        this.key = this.mcc + this.mnc;
    }

    public boolean equals(Object other) {
        boolean result = this == other;
        if (!result) {
            if (other instanceof SimOperator) {
                SimOperator that = (SimOperator) other;
                result = Intrinsics.areEqual(this.mcc, that.mcc);
                if (result) {
                    result = Intrinsics.areEqual(this.mnc, that.mnc);
                }
            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * Null fields would add 0, though the constructor never stores null.
     */
    public int hashCode() {
        return ((this.mcc != null ? this.mcc.hashCode() : 0) * 31) + (this.mnc != null ? this.mnc.hashCode() : 0);
    }

    public String toString() {
        return "SimOperator(mcc=" + this.mcc + ", mnc=" + this.mnc + ")";
    }
}
