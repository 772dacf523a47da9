/*
 * Describes an operator product card: id, title, subtitle, details and button text, an
 * OperatorStyleDto for its look, trial and plus flags, and a collection of InstructionDto
 * activations. Fields are nullable and stored as passed, the collection by reference. equals and
 * hashCode handle the nested style and activations through those objects' own equals and hashCode,
 * so equality here goes only as deep as those types and the collection implementation take it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class OperatorProductDto {
    public final String id;
    public final String title;
    public final String subtitle;
    public final String details;
    public final String buttonText;
    public final OperatorStyleDto style;
    public final Boolean trialAvailable;
    public final Boolean plus;
    public final Collection<InstructionDto> activations;

    /**
     * Nine parameters in field order; the two Booleans are trialAvailable then plus, and they are
     * easy to swap since both have the same type.
     */
    public OperatorProductDto(String str, String str2, String str3, String str4, String str5,
            OperatorStyleDto operatorStyleDto, Boolean bool, Boolean bool2, Collection<InstructionDto> collection) {
        this.id = str;
        this.title = str2;
        this.subtitle = str3;
        this.details = str4;
        this.buttonText = str5;
        this.style = operatorStyleDto;
        this.trialAvailable = bool;
        this.plus = bool2;
        this.activations = collection;
    }

    /**
     * Equality of activations goes through the collection's own equals, so it depends on the
     * concrete type passed: a List compares in order, a Set ignores order, and a List and a Set
     * never compare equal even with the same elements.
     */
    public final boolean equals(final Object obj) {
        if (this != obj) {
            if (obj instanceof OperatorProductDto) {
                OperatorProductDto operatorProductDto = (OperatorProductDto) obj;
                if (Intrinsics.areEqual(this.id, operatorProductDto.id)
                        && Intrinsics.areEqual(this.title, operatorProductDto.title)
                        && Intrinsics.areEqual(this.subtitle, operatorProductDto.subtitle)
                        && Intrinsics.areEqual(this.details, operatorProductDto.details)
                        && Intrinsics.areEqual(this.buttonText, operatorProductDto.buttonText)
                        && Intrinsics.areEqual(this.style, operatorProductDto.style)
                        && Intrinsics.areEqual(this.trialAvailable, operatorProductDto.trialAvailable)
                        && Intrinsics.areEqual(this.plus, operatorProductDto.plus)
                        && Intrinsics.areEqual(this.activations, operatorProductDto.activations)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * The style term comes from OperatorStyleDto.hashCode, which folds its eight strings the same
     * way, and the collection's hash is added last without a final multiply by 31.
     */
    public final int hashCode() {
        String str = this.id;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.title;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.subtitle;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.details;
        int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.buttonText;
        int hashCode5 = (hashCode4 + (str5 != null ? str5.hashCode() : 0)) * 31;
        OperatorStyleDto operatorStyleDto = this.style;
        int hashCode6 = (hashCode5 + (operatorStyleDto != null ? operatorStyleDto.hashCode() : 0)) * 31;
        Boolean bool = this.trialAvailable;
        int hashCode7 = (hashCode6 + (bool != null ? bool.hashCode() : 0)) * 31;
        Boolean bool2 = this.plus;
        int hashCode8 = (hashCode7 + (bool2 != null ? bool2.hashCode() : 0)) * 31;
        Collection<InstructionDto> collection = this.activations;
        return hashCode8 + (collection != null ? collection.hashCode() : 0);
    }

    /**
     * The nested style prints through OperatorStyleDto.toString and the activations through the
     * collection's toString, so the output embeds their text.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("OperatorProductDto(id=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", subtitle=");
        sb.append(this.subtitle);
        sb.append(", details=");
        sb.append(this.details);
        sb.append(", buttonText=");
        sb.append(this.buttonText);
        sb.append(", style=");
        sb.append(this.style);
        sb.append(", trialAvailable=");
        sb.append(this.trialAvailable);
        sb.append(", plus=");
        sb.append(this.plus);
        sb.append(", activations=");
        sb.append(this.activations);
        sb.append(")");
        return sb.toString();
    }
}
