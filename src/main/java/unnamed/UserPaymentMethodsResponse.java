/*
 * Immutable wrapper around one nullable collection of UserPaymentMethodDto; equality, hash and
 * text form all delegate to that collection.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class UserPaymentMethodsResponse {
    public final Collection<UserPaymentMethodDto> methods;

    public UserPaymentMethodsResponse(Collection<UserPaymentMethodDto> methods) {
        this.methods = methods;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof UserPaymentMethodsResponse) {
                if (Intrinsics.areEqual(this.methods, ((UserPaymentMethodsResponse) o).methods)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Returns the collection's own hash, or 0 when it is null; for a List this folds each
        // UserPaymentMethodDto hash in order, so equal lists of equal DTOs hash alike.
        return this.methods != null ? this.methods.hashCode() : 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UserPaymentMethodsResponse");
        sb.append("(methods=").append(this.methods);
        sb.append(")");
        return sb.toString();
    }
}
