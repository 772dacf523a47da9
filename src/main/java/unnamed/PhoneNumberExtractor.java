/*
 * Function that takes a PhoneDto and returns its number field, which may be null; AccountMapper
 * passes it to mapNotNull, so entries without a number are dropped.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PhoneNumberExtractor extends Lambda implements Function1 {
    public static final PhoneNumberExtractor INSTANCE = new PhoneNumberExtractor();

    PhoneNumberExtractor() {
        super(1);
    }

    @Override
    public final Object invoke(Object value) {
        PhoneDto phone = (PhoneDto) value;
        Intrinsics.checkParameterIsNotNull(phone, "it");
        return phone.number;
    }
}
