/*
 * Describes a product with an id, type, description, durations, a PriceDto price, availability
 * flags, a list of payment method type strings and a yandexPlus flag. All ten fields are nullable
 * and stored as passed. The list reference is assigned directly, so later changes to the caller's
 * list show through this object and change its equals and hashCode results. equals, hashCode and
 * toString each process the ten fields in declaration order.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class NativeProductDto {
    public final String id;
    public final String type;
    public final String description;
    public final Integer duration;
    public final Integer trialDuration;
    public final PriceDto price;
    public final Boolean available;
    public final Boolean trialAvailable;
    public final List<String> paymentMethodTypes;
    public final Boolean yandexPlus;

    /**
     * Here description comes third, before duration, unlike InAppProductDto, where it follows
     * available, so match arguments by position with care.
     */
    public NativeProductDto(String str, String str2, String str3, Integer num, Integer num2, PriceDto priceDto,
            Boolean bool, Boolean bool2, List<String> list, Boolean bool3) {
        this.id = str;
        this.type = str2;
        this.description = str3;
        this.duration = num;
        this.trialDuration = num2;
        this.price = priceDto;
        this.available = bool;
        this.trialAvailable = bool2;
        this.paymentMethodTypes = list;
        this.yandexPlus = bool3;
    }

    /**
     * price is compared through PriceDto's own equals, and paymentMethodTypes through List.equals,
     * which needs the same strings in the same order, so ["a", "b"] and ["b", "a"] are unequal.
     */
    public final boolean equals(final Object obj) {
        if (this != obj) {
            if (obj instanceof NativeProductDto) {
                NativeProductDto nativeProductDto = (NativeProductDto) obj;
                if (Intrinsics.areEqual(this.id, nativeProductDto.id)
                        && Intrinsics.areEqual(this.type, nativeProductDto.type)
                        && Intrinsics.areEqual(this.description, nativeProductDto.description)
                        && Intrinsics.areEqual(this.duration, nativeProductDto.duration)
                        && Intrinsics.areEqual(this.trialDuration, nativeProductDto.trialDuration)
                        && Intrinsics.areEqual(this.price, nativeProductDto.price)
                        && Intrinsics.areEqual(this.available, nativeProductDto.available)
                        && Intrinsics.areEqual(this.trialAvailable, nativeProductDto.trialAvailable)
                        && Intrinsics.areEqual(this.paymentMethodTypes, nativeProductDto.paymentMethodTypes)
                        && Intrinsics.areEqual(this.yandexPlus, nativeProductDto.yandexPlus)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * List.hashCode is order-sensitive like List.equals; a null list adds 0 while an empty list
     * adds 1, so null and empty lists hash differently and, under areEqual, also compare unequal.
     */
    public final int hashCode() {
        String str = this.id;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.type;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.description;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        Integer num = this.duration;
        int hashCode4 = (hashCode3 + (num != null ? num.hashCode() : 0)) * 31;
        Integer num2 = this.trialDuration;
        int hashCode5 = (hashCode4 + (num2 != null ? num2.hashCode() : 0)) * 31;
        PriceDto priceDto = this.price;
        int hashCode6 = (hashCode5 + (priceDto != null ? priceDto.hashCode() : 0)) * 31;
        Boolean bool = this.available;
        int hashCode7 = (hashCode6 + (bool != null ? bool.hashCode() : 0)) * 31;
        Boolean bool2 = this.trialAvailable;
        int hashCode8 = (hashCode7 + (bool2 != null ? bool2.hashCode() : 0)) * 31;
        List<String> list = this.paymentMethodTypes;
        int hashCode9 = (hashCode8 + (list != null ? list.hashCode() : 0)) * 31;
        Boolean bool3 = this.yandexPlus;
        return hashCode9 + (bool3 != null ? bool3.hashCode() : 0);
    }

    /**
     * The list is printed through its own toString, and a null list prints as null.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("NativeProductDto(id=");
        sb.append(this.id);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(", trialDuration=");
        sb.append(this.trialDuration);
        sb.append(", price=");
        sb.append(this.price);
        sb.append(", available=");
        sb.append(this.available);
        sb.append(", trialAvailable=");
        sb.append(this.trialAvailable);
        sb.append(", paymentMethodTypes=");
        sb.append(this.paymentMethodTypes);
        sb.append(", yandexPlus=");
        sb.append(this.yandexPlus);
        sb.append(")");
        return sb.toString();
    }
}
