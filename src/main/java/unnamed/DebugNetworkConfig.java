/*
 * Mutable bundle of an API environment and operator MCC/MNC strings, with null-tolerant value
 * equality, hashing and toString across all three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DebugNetworkConfig {
    public ApiEnvironment endPoint;
    public String operatorMcc;
    public String operatorMnc;

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DebugNetworkConfig) {
                DebugNetworkConfig debugNetworkConfig = (DebugNetworkConfig) obj;
                // ApiEnvironment equality is delegated to the implementation. EnvironmentUrls
                // keeps identity equality, so two configs match only when they share the same
                // endpoint instance.
                if (Intrinsics.areEqual(this.endPoint, debugNetworkConfig.endPoint)) {
                    if (Intrinsics.areEqual(this.operatorMcc, debugNetworkConfig.operatorMcc)) {
                        if (Intrinsics.areEqual(this.operatorMnc, debugNetworkConfig.operatorMnc)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * The hash follows the public fields, so changing one after placing the object in a hash-based
     * collection leaves it unfindable there.
     */
    public final int hashCode() {
        ApiEnvironment endPoint = this.endPoint;
        int hash = (endPoint != null ? endPoint.hashCode() : 0) * 31;
        String mcc = this.operatorMcc;
        int i = 0;
        int hash2 = (hash + (mcc != null ? mcc.hashCode() : 0)) * 31;
        String mnc = this.operatorMnc;
        if (mnc != null) {
            i = mnc.hashCode();
        }
        return hash2 + i;
    }

    public final String toString() {
        return "DebugNetworkConfig(endPoint=" + this.endPoint + ", operatorMcc=" + this.operatorMcc + ", operatorMnc=" + this.operatorMnc + ")";
    }
}
