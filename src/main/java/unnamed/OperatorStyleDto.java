/*
 * Carries display styling for an operator product: a logo string and seven color strings for
 * background, text, subtitle, separator and the action button's title, background and stroke.
 * Values are kept as raw strings, with no parsing of any color format. equals, hashCode and
 * toString cover all eight fields in declaration order. OperatorProductDto uses these when it
 * compares, hashes or prints its style field.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class OperatorStyleDto {
    public final String logo;
    public final String backgroundColor;
    public final String textColor;
    public final String subtitleTextColor;
    public final String separatorColor;
    public final String actionButtonTitleColor;
    public final String actionButtonBackgroundColor;
    public final String actionButtonStrokeColor;

    /**
     * All eight parameters are Strings, so the compiler cannot catch a swapped pair; the order is
     * logo, background, text, subtitle text, separator, button title, button background, button
     * stroke.
     */
    public OperatorStyleDto(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8) {
        this.logo = str;
        this.backgroundColor = str2;
        this.textColor = str3;
        this.subtitleTextColor = str4;
        this.separatorColor = str5;
        this.actionButtonTitleColor = str6;
        this.actionButtonBackgroundColor = str7;
        this.actionButtonStrokeColor = str8;
    }

    /**
     * Color strings compare by exact text, so one color written with different case or in a
     * different format counts as unequal.
     */
    public final boolean equals(final Object obj) {
        if (this != obj) {
            if (obj instanceof OperatorStyleDto) {
                OperatorStyleDto operatorStyleDto = (OperatorStyleDto) obj;
                if (Intrinsics.areEqual(this.logo, operatorStyleDto.logo)
                        && Intrinsics.areEqual(this.backgroundColor, operatorStyleDto.backgroundColor)
                        && Intrinsics.areEqual(this.textColor, operatorStyleDto.textColor)
                        && Intrinsics.areEqual(this.subtitleTextColor, operatorStyleDto.subtitleTextColor)
                        && Intrinsics.areEqual(this.separatorColor, operatorStyleDto.separatorColor)
                        && Intrinsics.areEqual(this.actionButtonTitleColor, operatorStyleDto.actionButtonTitleColor)
                        && Intrinsics.areEqual(this.actionButtonBackgroundColor, operatorStyleDto.actionButtonBackgroundColor)
                        && Intrinsics.areEqual(this.actionButtonStrokeColor, operatorStyleDto.actionButtonStrokeColor)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Eight-step fold with 31 and 0 for null; with all fields null the hash is 0, and with only
     * logo set, its hash is multiplied by 31 seven times, wrapping on int overflow.
     */
    public final int hashCode() {
        String str = this.logo;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.backgroundColor;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.textColor;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.subtitleTextColor;
        int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.separatorColor;
        int hashCode5 = (hashCode4 + (str5 != null ? str5.hashCode() : 0)) * 31;
        String str6 = this.actionButtonTitleColor;
        int hashCode6 = (hashCode5 + (str6 != null ? str6.hashCode() : 0)) * 31;
        String str7 = this.actionButtonBackgroundColor;
        int hashCode7 = (hashCode6 + (str7 != null ? str7.hashCode() : 0)) * 31;
        String str8 = this.actionButtonStrokeColor;
        return hashCode7 + (str8 != null ? str8.hashCode() : 0);
    }

    /**
     * Prints every field by name in declaration order, with null fields shown as null.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("OperatorStyleDto(logo=");
        sb.append(this.logo);
        sb.append(", backgroundColor=");
        sb.append(this.backgroundColor);
        sb.append(", textColor=");
        sb.append(this.textColor);
        sb.append(", subtitleTextColor=");
        sb.append(this.subtitleTextColor);
        sb.append(", separatorColor=");
        sb.append(this.separatorColor);
        sb.append(", actionButtonTitleColor=");
        sb.append(this.actionButtonTitleColor);
        sb.append(", actionButtonBackgroundColor=");
        sb.append(this.actionButtonBackgroundColor);
        sb.append(", actionButtonStrokeColor=");
        sb.append(this.actionButtonStrokeColor);
        sb.append(")");
        return sb.toString();
    }
}
