/*
 * Helpers for H.264 byte streams. parseSps reads a sequence parameter set through a BitReader and
 * returns picture size, pixel aspect ratio and the frame-number and picture-order-count fields as
 * an SpsInfo. discardToSps scans a filled ByteBuffer for the first start code followed by an SPS
 * header byte and shifts the data from there to the front. readNalUnit copies one length-prefixed
 * unit out of a ByteArrayReader.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class H264Utils {

    /**
     * Immutable result of parseSps; width and height are in pixels after any cropping.
     */
    public static final class SpsInfo {

        public final int frameNumLength;
        public final int height;
        public final int picOrderCountType;
        public final int picOrderCountLsbLength;
        public final boolean frameMbsOnly;
        public final int width;
        public final boolean deltaPicOrderAlwaysZero;
        public final float pixelAspectRatio;
        public final boolean separateColourPlane;
        public final int seqParameterSetId;

        public SpsInfo(int seqParameterSetId, int width, int height, float pixelAspectRatio,
                boolean separateColourPlane, boolean frameMbsOnly, int frameNumLength, int picOrderCountType,
                int picOrderCountLsbLength, boolean deltaPicOrderAlwaysZero) {
            this.seqParameterSetId = seqParameterSetId;
            this.width = width;
            this.height = height;
            this.pixelAspectRatio = pixelAspectRatio;
            this.separateColourPlane = separateColourPlane;
            this.frameMbsOnly = frameMbsOnly;
            this.frameNumLength = frameNumLength;
            this.picOrderCountType = picOrderCountType;
            this.picOrderCountLsbLength = picOrderCountLsbLength;
            this.deltaPicOrderAlwaysZero = deltaPicOrderAlwaysZero;
        }
    }

    public static final byte[] NAL_START_CODE = new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 1};

    private static int[] scratchArray = new int[10];

    private static final Object lock = new Object();

    /**
     * Indexed by the 8-bit aspect ratio idc read in parseSps. An idc at or past the table's length
     * leaves the ratio at 1.0, and 255 instead signals an explicit width and height.
     */
    public static final float[] ASPECT_RATIO_IDC_VALUES = new float[]{1.0f, 1.0f, 1.0909091f, 0.90909094f, 1.4545455f, 1.2121212f, 2.1818182f, 1.8181819f, 2.909091f, 2.4242425f, 1.6363636f, 1.3636364f, 1.939394f, 1.6161616f, 1.3333334f, 1.5f, 2.0f};

    /**
     * Expects the reader at the profile byte. The fields are read strictly in stream order, so
     * each value that is not kept must still be read or skipped for the ones after it to line up.
     */
    public static SpsInfo parseSps(BitReader bitReader) {
        int profileIdc = bitReader.readBits(8);
        // Skips the 16 bits that follow the profile byte.
        bitReader.skipBits(16);
        int seqParameterSetId = bitReader.readUnsignedExpGolomb();
        int chromaFormatIdc;
        boolean separateColourPlane;
        // These profiles carry chroma format and optional scaling matrices
        if (profileIdc == 100 || profileIdc == 110 || profileIdc == 122 || profileIdc == 244 || profileIdc == 44 || profileIdc == 83 || profileIdc == 86 || profileIdc == 118 || profileIdc == 128 || profileIdc == 138) {
            chromaFormatIdc = bitReader.readUnsignedExpGolomb();
            separateColourPlane = chromaFormatIdc == 3 ? bitReader.readBoolean() : false;
            bitReader.readUnsignedExpGolomb();
            bitReader.readUnsignedExpGolomb();
            bitReader.skipBits(1);
            if (bitReader.readBoolean()) {
                // Format 3 carries 12 lists and the others 8; the first six hold 16 entries and
                // the rest 64.
                int scalingListCount = chromaFormatIdc != 3 ? 8 : 12;
                for (int listIndex = 0; listIndex < scalingListCount; listIndex++) {
                    if (bitReader.readBoolean()) {
                        // Skip the scaling list
                        int size = listIndex < 6 ? 16 : 64;
                        int nextScale = 8;
                        int lastScale = 8;
                        for (int j = 0; j < size; j++) {
                            if (nextScale != 0) {
                                // Adding 256 before the modulo keeps the result in 0..255 even
                                // when the signed delta is negative.
                                nextScale = ((bitReader.readSignedExpGolomb() + lastScale) + 256) % 256;
                            }
                            if (nextScale != 0) {
                                lastScale = nextScale;
                            }
                        }
                    }
                }
            }
        } else {
            chromaFormatIdc = 1;
            separateColourPlane = false;
        }
        // The coded value is the length minus 4, so a coded 0 means 4 bits.
        int frameNumLength = bitReader.readUnsignedExpGolomb() + 4;
        int picOrderCountType = bitReader.readUnsignedExpGolomb();
        int picOrderCountLsbLength;
        boolean deltaPicOrderAlwaysZero;
        // Type 0 stores an LSB length, type 1 stores offsets and a cycle of entries that must be
        // consumed, and any other type reads nothing here.
        if (picOrderCountType == 0) {
            picOrderCountLsbLength = bitReader.readUnsignedExpGolomb() + 4;
            deltaPicOrderAlwaysZero = false;
        } else if (picOrderCountType == 1) {
            deltaPicOrderAlwaysZero = bitReader.readBoolean();
            bitReader.readSignedExpGolomb();
            bitReader.readSignedExpGolomb();
            long cycleLength = bitReader.readUnsignedExpGolomb();
            for (int j = 0; j < cycleLength; j++) {
                bitReader.readUnsignedExpGolomb();
            }
            picOrderCountLsbLength = 0;
        } else {
            picOrderCountLsbLength = 0;
            deltaPicOrderAlwaysZero = false;
        }
        // Reads one Exp-Golomb value and one flag, neither of which is kept.
        bitReader.readUnsignedExpGolomb();
        bitReader.skipBits(1);
        int widthInMbs = bitReader.readUnsignedExpGolomb() + 1;
        int heightInMapUnits = bitReader.readUnsignedExpGolomb() + 1;
        int frameMbsOnly = bitReader.readBoolean() ? 1 : 0;
        // Without frame-only macroblocks the height counts field pairs, so it is doubled and one
        // extra flag is present.
        int heightInMbs = (2 - frameMbsOnly) * heightInMapUnits;
        if (frameMbsOnly == 0) {
            bitReader.skipBits(1);
        }
        bitReader.skipBits(1);
        // Example: coded width 119 and height 67 with frameMbsOnly 1 give 120 × 16 = 1920 by 68 ×
        // 16 = 1088. A bottom crop of 4 at chroma format 1 uses cropUnitY 2, giving a height of
        // 1080.
        int width = widthInMbs * 16;
        int height = heightInMbs * 16;
        if (bitReader.readBoolean()) {
            int cropLeft = bitReader.readUnsignedExpGolomb();
            int cropRight = bitReader.readUnsignedExpGolomb();
            int cropTop = bitReader.readUnsignedExpGolomb();
            int cropBottom = bitReader.readUnsignedExpGolomb();
            int cropUnitX;
            int cropUnitY;
            // Crop offsets are in chroma units. Format 0 uses single luma pixels horizontally,
            // while formats 1 and 2 halve horizontally and format 1 also halves vertically,
            // doubled again when the height counts field pairs.
            if (chromaFormatIdc == 0) {
                cropUnitY = 2 - frameMbsOnly;
                cropUnitX = 1;
            } else {
                cropUnitX = chromaFormatIdc == 3 ? 1 : 2;
                cropUnitY = (2 - frameMbsOnly) * (chromaFormatIdc == 1 ? 2 : 1);
            }
            width -= (cropLeft + cropRight) * cropUnitX;
            height -= (cropTop + cropBottom) * cropUnitY;
        }
        float pixelAspectRatio = 1.0f;
        // The outer flag marks that extra picture information is present and the inner one marks
        // that an aspect ratio follows; without them the ratio stays 1.0.
        if (bitReader.readBoolean()) {
            if (bitReader.readBoolean()) {
                int aspectRatioIdc = bitReader.readBits(8);
                if (aspectRatioIdc == 255) {
                    int sarWidth = bitReader.readBits(16);
                    int sarHeight = bitReader.readBits(16);
                    // A zero width or height leaves the ratio at 1.0, which avoids a division by
                    // zero.
                    if (!(sarWidth == 0 || sarHeight == 0)) {
                        pixelAspectRatio = ((float) sarWidth) / ((float) sarHeight);
                    }
                } else if (aspectRatioIdc < ASPECT_RATIO_IDC_VALUES.length) {
                    pixelAspectRatio = ASPECT_RATIO_IDC_VALUES[aspectRatioIdc];
                }
            }
        }
        return new SpsInfo(seqParameterSetId, width, height, pixelAspectRatio, separateColourPlane, frameMbsOnly != 0, frameNumLength, picOrderCountType, picOrderCountLsbLength, deltaPicOrderAlwaysZero);
    }

    /**
     * Moves the data starting at the first SPS NAL unit to the start of the buffer, or clears the buffer
     * if none is found before its position.
     */
    public static void discardToSps(ByteBuffer byteBuffer) {
        // Only bytes before position are examined, and the last of them is never the value under
        // test because its successor must also be in range.
        int position = byteBuffer.position();
        int offset = 0;
        int consecutiveZeros = 0;
        while (true) {
            int next = offset + 1;
            if (next >= position) {
                break;
            }
            int value = byteBuffer.get(offset) & 255;
            // After three zeros, a 1 whose next byte has low five bits equal to 7 marks the match,
            // and the copy starts three bytes back at the first zero. Example: position 10 with
            // zeros at 2 to 4, a 1 at 5 and a matching byte at 6 moves bytes 2 to 9 to the front
            // and leaves position at 8.
            if (consecutiveZeros == 3) {
                if (value == 1 && (byteBuffer.get(next) & 31) == 7) {
                    ByteBuffer duplicate = byteBuffer.duplicate();
                    ((Buffer) duplicate).position(offset - 3);
                    ((Buffer) duplicate).limit(position);
                    ((Buffer) byteBuffer).position(0);
                    byteBuffer.put(duplicate);
                    return;
                }
            } else if (value == 0) {
                consecutiveZeros++;
            }
            if (value != 0) {
                consecutiveZeros = 0;
            }
            offset = next;
        }
        ((Buffer) byteBuffer).clear();
    }

    /**
     * The size comes from readSize, and the reader is left just past the unit, so the next call
     * reads the unit that follows.
     */
    public static byte[] readNalUnit(ByteArrayReader reader) {
        int length = reader.readSize();
        int offset = reader.offset;
        reader.skipBytes(length);
        return ByteArrays.copyRange(reader.buffer, offset, length);
    }
}
