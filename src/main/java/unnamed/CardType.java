package unnamed;

/**
 * Card families told apart by the leading digits of the number, each with the number of digits
 * its cards have. CardNumberFilter groups the digits and checks the length with it.
 */
enum CardType {
    AMERICAN_EXPRESS(15, "34", "37"),
    DINERS_CLUB(14, "300", "301", "302", "303", "304", "305", "36", "38"),
    // Visa, MasterCard, Maestro, Mir and any number not yet recognised.
    OTHER(16);

    private final int numberLength;
    private final String[] prefixes;

    CardType(int numberLength, String... prefixes) {
        this.numberLength = numberLength;
        this.prefixes = prefixes;
    }

    int getNumberLength() {
        return numberLength;
    }

    /**
     * Takes the digits typed so far; a number too short to tell is OTHER.
     */
    static CardType fromNumber(String digits) {
        for (CardType type : values()) {
            for (String prefix : type.prefixes) {
                if (digits.startsWith(prefix)) {
                    return type;
                }
            }
        }
        return OTHER;
    }
}
