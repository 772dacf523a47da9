/*
 * Immutable holder of an operator id and its collection of PhonishOperatorProductDto, with value
 * equality. The product collection is compared through its own equals, which for standard
 * collections compares products element by element.
 */
package unnamed;

import java.util.Collection;
import kotlin.jvm.internal.Intrinsics;

public final class PhonishOperatorDto {

    private final String id;
    private final Collection<PhonishOperatorProductDto> products;

    public PhonishOperatorDto(String id, Collection<PhonishOperatorProductDto> products) {
        this.id = id;
        this.products = products;
    }

    public final boolean equals(Object o) {
        if (this != o) {
            return o instanceof PhonishOperatorDto && Intrinsics.areEqual(this.id, ((PhonishOperatorDto) o).id) &&
                    Intrinsics.areEqual(products, ((PhonishOperatorDto) o).products);
        } else {
            return true;
        }
    }

    public final int hashCode() {
        int id = this.id != null ? this.id.hashCode() : 0;
        int products = this.products != null ? this.products.hashCode() : 0;
        // Computes id·31 + products, with 0 standing in for a null field.
        return products + id * 31;
    }

    public final String toString() {
        return "PhonishOperatorDto(id=" + this.id + ", products=" + products + ")";
    }
}
