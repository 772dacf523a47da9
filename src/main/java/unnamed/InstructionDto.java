/*
 * Holds five nullable strings (method, instructions, number, message and url) for one instruction
 * entry and gives them value semantics. OperatorProductDto keeps a collection of these, and List
 * or Set implementations there compare their elements with this equals.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class InstructionDto {
    public final String method;
    public final String instructions;
    public final String number;
    public final String message;
    public final String url;

    /**
     * Arguments are stored in field order with no validation, and url is kept as plain text, not
     * parsed.
     */
    public InstructionDto(String str, String str2, String str3, String str4, String str5) {
        this.method = str;
        this.instructions = str2;
        this.number = str3;
        this.message = str4;
        this.url = str5;
    }

    public final boolean equals(final Object obj) {
        if (this != obj) {
            if (obj instanceof InstructionDto) {
                InstructionDto instructionDto = (InstructionDto) obj;
                if (Intrinsics.areEqual(this.method, instructionDto.method)
                        && Intrinsics.areEqual(this.instructions, instructionDto.instructions)
                        && Intrinsics.areEqual(this.number, instructionDto.number)
                        && Intrinsics.areEqual(this.message, instructionDto.message)
                        && Intrinsics.areEqual(this.url, instructionDto.url)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds in the same order as equals; with only url set, the hash is simply url.hashCode(),
     * because the last field is added without a further multiply.
     */
    public final int hashCode() {
        String str = this.method;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.instructions;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.number;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.message;
        int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.url;
        return hashCode4 + (str5 != null ? str5.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("InstructionDto(method=");
        sb.append(this.method);
        sb.append(", instructions=");
        sb.append(this.instructions);
        sb.append(", number=");
        sb.append(this.number);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(")");
        return sb.toString();
    }
}
