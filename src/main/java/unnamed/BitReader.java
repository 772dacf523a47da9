/*
 * Reads bit fields of any width, most significant bit first, from a byte array, plus unsigned and
 * signed Exp-Golomb codes. The read position is kept as a byte index and a 0 to 7 bit offset
 * within that byte. Every read, skip or seek ends by checking that this position has not passed
 * the limit.
 */
package unnamed;

public final class BitReader {

    /**
     * Bits already consumed in the byte at bytePosition, always 0 to 7 after a call.
     */
    private int bitOffset;
    public byte[] data;
    /**
     * Number of readable bytes; the position may equal it only when bitOffset is 0, meaning the
     * reader sits exactly at the end.
     */
    private int limit;
    private int bytePosition;

    public BitReader() {
    }

    public BitReader(byte[] data) {
        this(data, data.length);
    }

    private BitReader(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    /**
     * The valid flag is false for a negative position, an offset outside 0..7, or a position past
     * the end; the flag goes to Checks.checkState.
     */
    private void checkInvariants() {
        boolean valid = this.bytePosition >= 0 && this.bitOffset >= 0 && this.bitOffset < 8 && (this.bytePosition < this.limit || (this.bytePosition == this.limit && this.bitOffset == 0));
        Checks.checkState(valid);
    }

    /**
     * Example: bitPosition 19 gives bytePosition 2 and bitOffset 3.
     */
    public final void seekToBit(int bitPosition) {
        this.bytePosition = bitPosition / 8;
        this.bitOffset = bitPosition - (this.bytePosition * 8);
        checkInvariants();
    }

    /**
     * Returns the next bit as a boolean value.
     *
     * @return Result from reading a single bit. True if the value was 1, false if it was 0.
     */
    public final boolean readBoolean() {
        return readBits(1) == 1;
    }

    /**
     * Counts leading zero bits up to the first 1, then reads that many bits as a suffix. Example:
     * bits 0 0 1 1 1 give two zeros and a suffix of 3, so the result is (4 - 1) + 3 = 6. A single
     * 1 bit yields 0.
     */
    final int readUnsignedExpGolomb() {
        int value = 0;
        int leadingZeros = 0;
        while (!readBoolean()) {
            leadingZeros++;
        }
        if (leadingZeros > 0) {
            value = readBits(leadingZeros);
        }
        return (((1 << leadingZeros) - 1) + value);
    }

    /**
     * Whole bytes are taken first, then any remaining bits, each placed just below the bits
     * already read. Example: at bitOffset 3, reading 4 bits has no whole byte, so nextBit is 7,
     * the byte is shifted right by 1 and masked with 0x0F, and bitOffset becomes 7.
     */
    public final int readBits(int numBits) {
        if (numBits == 0) {
            return 0;
        }
        int result = 0;
        int wholeBytes = numBits / 8;
        for (int i = 0; i < wholeBytes; i++) {
            int byteValue;
            // With the reader inside a byte, each whole byte is built from the tail of this byte
            // and the head of the next one.
            if (this.bitOffset != 0) {
                byteValue = ((this.data[this.bytePosition] & 255) << this.bitOffset) | ((this.data[this.bytePosition + 1] & 255) >>> (8 - this.bitOffset));
            } else {
                byteValue = this.data[this.bytePosition];
            }
            numBits -= 8;
            result |= (byteValue & 255) << numBits;
            this.bytePosition++;
        }
        // The leftover bits span two bytes when nextBit exceeds 8, and otherwise lie in the
        // current byte, which is consumed only when they end exactly on its last bit.
        if (numBits > 0) {
            int nextBit = this.bitOffset + numBits;
            byte mask = (byte) (255 >> (8 - numBits));
            if (nextBit > 8) {
                result |= (((((this.data[this.bytePosition] & 255) << (nextBit - 8)) | ((this.data[this.bytePosition + 1] & 255) >> (16 - nextBit))) & mask));
                this.bytePosition++;
            } else {
                result |= (mask & ((this.data[this.bytePosition] & 255) >> (8 - nextBit)));
                if (nextBit == 8) {
                    this.bytePosition++;
                }
            }
            this.bitOffset = nextBit % 8;
        }
        checkInvariants();
        return result;
    }

    /**
     * Maps the unsigned code so odd values are positive and even ones negative: 0→0, 1→1, 2→-1,
     * 5→3, 6→-3.
     */
    public final int readSignedExpGolomb() {
        int readUnsignedExpGolomb = readUnsignedExpGolomb();
        return (((readUnsignedExpGolomb + 1) / 2) * (readUnsignedExpGolomb % 2 == 0 ? -1 : 1));
    }

    /**
     * Skips the specified number of bits in the byte array.
     *
     * @param n The number of bits to skip.
     */
    public final void skipBits(int n) {
        // Example: at bitOffset 6, skipping 11 bits adds 1 byte and 3 bits, so the offset 9
        // overflows to one more byte and offset 1.
        this.bytePosition += n / 8;
        this.bitOffset += n % 8;
        if (this.bitOffset > 7) {
            this.bytePosition++;
            this.bitOffset -= 8;
        }
        checkInvariants();
    }
}
