/*
 * Describes a purchasable product with an id, type, description, durations, availability flags and
 * a yandexPlus flag, all held as nullable strings or boxed values. The constructor assigns each
 * argument unchanged. equals, hashCode and toString derive from all eight fields in declaration
 * order, so two products compare equal only when every field matches, nulls included.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class InAppProductDto {
    public final String id;
    public final String type;
    public final Integer duration;
    public final Boolean available;
    public final String description;
    public final Integer trialDuration;
    public final Boolean trialAvailable;
    public final Boolean yandexPlus;

    /**
     * Parameter order follows field order: id, type, duration, available, description,
     * trialDuration, trialAvailable, yandexPlus; nothing here ties duration to trialDuration or
     * available to trialAvailable.
     */
    public InAppProductDto(String str, String str2, Integer num, Boolean bool, String str3, Integer num2,
            Boolean bool2, Boolean bool3) {
        this.id = str;
        this.type = str2;
        this.duration = num;
        this.available = bool;
        this.description = str3;
        this.trialDuration = num2;
        this.trialAvailable = bool2;
        this.yandexPlus = bool3;
    }

    /**
     * Boxed fields allow null as a value separate from false or 0. All eight fields must match
     * under Intrinsics.areEqual.
     */
    public final boolean equals(final Object obj) {
        if (this != obj) {
            if (obj instanceof InAppProductDto) {
                InAppProductDto inAppProductDto = (InAppProductDto) obj;
                if (Intrinsics.areEqual(this.id, inAppProductDto.id)
                        && Intrinsics.areEqual(this.type, inAppProductDto.type)
                        && Intrinsics.areEqual(this.duration, inAppProductDto.duration)
                        && Intrinsics.areEqual(this.available, inAppProductDto.available)
                        && Intrinsics.areEqual(this.description, inAppProductDto.description)
                        && Intrinsics.areEqual(this.trialDuration, inAppProductDto.trialDuration)
                        && Intrinsics.areEqual(this.trialAvailable, inAppProductDto.trialAvailable)
                        && Intrinsics.areEqual(this.yandexPlus, inAppProductDto.yandexPlus)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Eight-step fold with multiplier 31 and 0 for nulls; for example, id and type null with
     * duration 30 give (0 + 30) * 31 = 930 after the third step, and that running value is
     * multiplied by 31 four more times as later fields add in, so int overflow wraps silently.
     */
    public final int hashCode() {
        String str = this.id;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.type;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        Integer num = this.duration;
        int hashCode3 = (hashCode2 + (num != null ? num.hashCode() : 0)) * 31;
        Boolean bool = this.available;
        int hashCode4 = (hashCode3 + (bool != null ? bool.hashCode() : 0)) * 31;
        String str3 = this.description;
        int hashCode5 = (hashCode4 + (str3 != null ? str3.hashCode() : 0)) * 31;
        Integer num2 = this.trialDuration;
        int hashCode6 = (hashCode5 + (num2 != null ? num2.hashCode() : 0)) * 31;
        Boolean bool2 = this.trialAvailable;
        int hashCode7 = (hashCode6 + (bool2 != null ? bool2.hashCode() : 0)) * 31;
        Boolean bool3 = this.yandexPlus;
        return hashCode7 + (bool3 != null ? bool3.hashCode() : 0);
    }

    /**
     * Boxed nulls appear as the word null, so a missing duration and a zero duration stay
     * distinguishable in the output.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("InAppProductDto(id=");
        sb.append(this.id);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(", available=");
        sb.append(this.available);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", trialDuration=");
        sb.append(this.trialDuration);
        sb.append(", trialAvailable=");
        sb.append(this.trialAvailable);
        sb.append(", yandexPlus=");
        sb.append(this.yandexPlus);
        sb.append(")");
        return sb.toString();
    }
}
