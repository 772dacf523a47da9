package unnamed;

/**
 * Function form returning PhoneDto.number as is. It serves AccountMapper's phone chain.
 */
final class PhoneNumberExtractor extends ayb implements axq {
    public static final PhoneNumberExtractor INSTANCE = new PhoneNumberExtractor();

    PhoneNumberExtractor() {
        super(1);
    }

    @Override
    public final Object invoke(Object value) {
        PhoneDto phone = (PhoneDto) value;
        aya.if__2(phone, "it");
        return phone.number;
    }
}
