/*
 * Packs two 16-bit values into one int and unpacks them: pack(3, 2) gives 3 | 2 << 16 = 131075,
 * whose low half is 3 and high half 2.
 */
package unnamed;

class PackedPairs {

    static int lowHalf(final int doubleVal) {
        return doubleVal & 0xFFFF;
    }

    static int pack(final int first, final int second) {
        assert first >= 0 && first <= 65535;
        assert second >= 0 && second <= 65535;
        return first | (second << 16);
    }

    static int highHalf(final int doubleVal) {
        return (doubleVal >>> 16) & 0xFFFF;
    }
}
