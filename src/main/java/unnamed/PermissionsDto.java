/*
 * Immutable holder of an until string and two string collections, with value equality. Fields are
 * compared with null-safe equals and hashed in declaration order. The collections are compared
 * through their own equals, so whether element order matters depends on the collection type passed
 * in.
 */
package unnamed;

import java.util.Collection;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionsDto {

    private final String until;

    private final Collection<String> permissions;

    private final Collection<String> defaultPermissions;

    public PermissionsDto(String until, Collection<String> permissions, Collection<String> defaultPermissions) {
        this.until = until;
        this.permissions = permissions;
        this.defaultPermissions = defaultPermissions;
    }

    public final boolean equals(Object o) {
        if (this != o) {
            return o instanceof PermissionsDto &&
                    Intrinsics.areEqual((Object) until, (Object) ((PermissionsDto) o).until) &&
                    Intrinsics.areEqual(permissions, ((PermissionsDto) o).permissions) &&
                    Intrinsics.areEqual(defaultPermissions, ((PermissionsDto) o).defaultPermissions);
        } else {
            return true;
        }
    }

    public final int hashCode() {
        int until = this.until != null ? this.until.hashCode() : 0;
        int permissions = this.permissions != null ? this.permissions.hashCode() : 0;
        int defaultPermissions = this.defaultPermissions != null ? this.defaultPermissions.hashCode() : 0;
        // Computes until·31² + permissions·31 + defaultPermissions, with 0 for each null field.
        // With until and permissions both null, the result is just the hash of defaultPermissions.
        return defaultPermissions + (permissions + until * 31) * 31;
    }

    public final String toString() {
        return "PermissionsDto(until=" + until + ", permissions=" + permissions + ", defaultPermissions=" + defaultPermissions + ")";
    }
}
