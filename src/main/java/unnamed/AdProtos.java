/*
 * Defines protocol buffer nano message classes for an ad request, with placement, creative, flag,
 * slot and extra-data messages nested under the top-level AdRequest. Each class reads wire bytes
 * into its boxed fields in mergeFrom, writes the set fields back in writeTo, and counts their
 * bytes in computeSerializedSize. A null field means absent, and all three methods skip it. Nested
 * messages are read through readMessage, which limits the inner mergeFrom to the length prefix.
 * Unrecognised tags and out-of-range enum-like numbers go to the inherited unknown-field storage
 * and are written again after the known fields.
 */
package unnamed;

import com.google.protobuf.nano.ym.CodedInputByteBufferNano;
import com.google.protobuf.nano.ym.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ym.ExtendableMessageNano;
import com.google.protobuf.nano.ym.InternalNano;
import com.google.protobuf.nano.ym.MessageNano;
import com.google.protobuf.nano.ym.WireFormatNano;

import java.io.IOException;

/**
 * Holds no members of its own and serves only as a namespace for the nested message classes, so
 * callers refer to them as AdProtos.AdRequest and so on.
 */
public interface AdProtos {
    /**
     * Top-level message. Its fields are listed in an order that differs from their field numbers,
     * but writeTo and computeSerializedSize both handle them in ascending field number (2, 4, 5,
     * 6, 9, 10, 13, 26, 1000).
     */
    public static final class AdRequest extends ExtendableMessageNano<AdRequest> {
        public AdRequest() {
            requestId = null;
            url = null;
            placement = null;
            creative = null;
            flags = null;
            // Starting from the shared zero-length array instead of null lets the loops over slots
            // see length 0. mergeFrom never writes into the existing array; it copies into a new
            // one, so the shared instance stays empty.
            slots = Slot.emptyArray();
            status = null;
            label = null;
            extras = null;

            // A null unknownFieldData means no unknown fields or extensions are stored yet. A
            // cachedSize of -1 marks the size as not computed, so the next getCachedSize call runs
            // computeSerializedSize first.
            unknownFieldData = null;
            cachedSize = -1;
        }

        // field 2
        public String requestId;

        // field 4
        public String url;

        // field 5
        public Placement placement;

        // field 6
        public Creative2 creative;
        
        // field 13
        public Flags flags;

        // field 9, repeated
        public Slot[] slots;

        // field 10, accepted values 0..4
        public Integer status;

        // field 26
        public String label;

        // field 1000
        public Extras extras;

        /**
         * Nested message carried in AdRequest field 1000. Because that field number is large, its
         * tag 8002 takes two varint bytes on the wire.
         */
        public static final class Extras extends ExtendableMessageNano<Extras> {
            // field 1
            public String key;

            // field 6
            public String value;

            // field 12, accepted values 0..2
            public Integer mode;

            /**
             * Every field starts as null, meaning absent, so a fresh instance serializes to zero
             * bytes of known fields.
             */
            public Extras() {
                key = null;
                value = null;
                mode = null;

                unknownFieldData = null;
                cachedSize = -1;
            }

            @Override
            public final int computeSerializedSize() {
                // The base size covers the unknown fields and extensions stored so far, and each
                // set field adds tag, length and bytes. For example, key "ab" adds 1 tag byte + 1
                // length byte + 2 bytes = 4.
                int psize = super.computeSerializedSize();
                if (key != null) {
                    psize += CodedOutputByteBufferNano.computeStringSize(1, key);
                }
                if (value != null) {
                    psize += CodedOutputByteBufferNano.computeStringSize(6, value);
                }
                // mode takes one tag byte and one value byte for the parsed range 0..2. A negative
                // int set directly by a caller would be sign-extended to a 10-byte varint.
                if (mode != null) {
                    psize += CodedOutputByteBufferNano.computeInt32Size(12, mode);
                }
                return psize;
            }

            @Override
            public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
                // Each tag is (field number << 3) | wire type. readTag returns 0 at the end of the
                // buffer or at the limit pushed for an enclosing length-delimited message, and
                // that ends the loop.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Any tag not listed below is skipped and its bytes are kept as unknown
                        // data. storeUnknownField returns false on an end-group tag, which also
                        // ends this message.
                        if (!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 (key) with wire type 2, length-delimited.
                    case 10: {
                        key = input.readString();
                        break;
                    }
                    // Tag 50 is field 6 (value) with wire type 2.
                    case 50: {
                        value = input.readString();
                        break;
                    }
                    // Tag 96 is field 12 (mode) as a varint. The position before the varint is
                    // saved so an unaccepted number can be read again as raw bytes.
                    case 96: {
                        int pos = input.getPosition();
                        // This local holds the raw parsed integer; it is separate from the String
                        // field named value.
                        int value = input.readInt32();
                        switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            mode = value;
                            break;
                        default: {
                            // A number outside 0..2 leaves mode unchanged. The reader rewinds to
                            // the varint, and storeUnknownField stores tag and value as unknown
                            // data, so super.writeTo emits it again. For example, 7 arrives as
                            // bytes 96, 7; mode keeps its old value, and both bytes reappear after
                            // the known fields on write.
                            input.rewindToPosition(pos);
                            storeUnknownField(input, tag);
                            break;
                        }
                        }
                        break;
                    }
                    }
                }
            }

            @Override
            public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (key != null) {
                    output.writeString(1, key);
                }
                if (value != null) {
                    output.writeString(6, value);
                }
                if (mode != null) {
                    output.writeInt32(12, mode);
                }
                // Unknown fields and extensions are written after the known fields, so their order
                // relative to known fields is not preserved from the input.
                super.writeTo(output);
            }            
        }

        /**
         * Message holding two fixed-width 32-bit values. AdRequest carries it as the repeated
         * field 9.
         */
        public static final class Slot extends ExtendableMessageNano<Slot> {

            // field 1
            public Integer minValue;

            // field 2
            public Integer maxValue;

            public Slot() {
                minValue = null;
                maxValue = null;
                unknownFieldData = null;
                cachedSize = -1;
            }

            /**
             * volatile makes the double-checked lazy initialization in emptyArray publish the
             * array fully to other threads.
             */
            private static volatile Slot[] _emptyArray;

            /**
             * The first check avoids taking the lock once the array exists. The second check,
             * inside the library-wide lock, stops two threads that both saw null from each
             * creating an array. All callers receive the same zero-length instance.
             */
            public static Slot[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Slot[0];
                        }
                    }
                }
                return _emptyArray;
            }

            @Override
            public final int computeSerializedSize() {
                // Fixed32 always takes 4 bytes regardless of value, plus a 1-byte tag. A Slot with
                // both fields set is 10 bytes, and as one occurrence of AdRequest field 9 it takes
                // 1 + 1 + 10 = 12.
                int psize = super.computeSerializedSize();
                if (minValue != null) {
                    psize += CodedOutputByteBufferNano.computeFixed32Size(1, minValue);
                }
                if (maxValue != null) {
                    psize += CodedOutputByteBufferNano.computeFixed32Size(2, maxValue);
                }
                return psize;
            }

            @Override
            public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 13 is field 1 with wire type 5 (fixed 32-bit), and tag 21 below is field
                    // 2 with the same wire type.
                    case 13: {
                        // readFixed32 yields the four bytes as a Java int, so a value of 2^31 or
                        // more read as unsigned appears here as negative.
                        minValue = input.readFixed32();
                        break;
                    }
                    case 21: {
                        maxValue = input.readFixed32();
                        break;
                    }
                    }
                }
            }

            @Override
            public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (minValue != null) {
                    output.writeFixed32(1, minValue);
                }
                if (maxValue != null) {
                    output.writeFixed32(2, maxValue);
                }
                super.writeTo(output);
            }
        }

        /**
         * Message with an on/off value and an enum-like level that the parser accepts only in
         * 0..8.
         */
        public static final class Flags extends ExtendableMessageNano<Flags> {
            // field 1
            public Boolean enabled;

            // field 2, accepted values 0..8
            public Integer level;

            public Flags() {
                enabled = null;
                level = null;
                unknownFieldData = null;
                cachedSize = -1;
            }

            @Override
            public final int computeSerializedSize() {
                int psize = super.computeSerializedSize();
                if (enabled != null) {
                    // A bool is one varint byte, so a set enabled adds 2 bytes including the tag.
                    psize += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
                }
                if (level != null) {
                    psize += CodedOutputByteBufferNano.computeInt32Size(2, level);
                }
                return psize;
            }

            @Override
            public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 (enabled) as a varint.
                    case 8: {
                        enabled = input.readBool();
                        break;
                    }
                    // Tag 16 is field 2 (level) as a varint. The position is saved for the rewind
                    // used when the number falls outside 0..8.
                    case 16: {
                        int pos = input.getPosition();
                        int value = input.readInt32();
                        switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            level = value;
                            break;
                        default: {
                            // As in Extras, an out-of-range level such as 9 leaves level unchanged
                            // and is kept as unknown data, so re-serializing reproduces the
                            // original bytes.
                            input.rewindToPosition(pos);
                            storeUnknownField(input, tag);
                            break;
                        }
                        }
                        break;
                    }
                    }
                }
            }

            @Override
            public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (enabled != null) {
                    output.writeBool(1, enabled);
                }
                if (level != null) {
                    output.writeInt32(2, level);
                }
                // Unknown fields, including rejected level values, follow enabled and level on the
                // wire.
                super.writeTo(output);
            }
        }

        /**
         * Creative message whose fields 8 and 13 are nested messages, CreativeSize and Metadata,
         * sized and written through computeMessageSize and writeMessage.
         */
        public static final class Creative2 extends ExtendableMessageNano<Creative2> {
            // field 1
            public String name;

            // field 2
            public Long creativeId;

            // field 4
            public String template;

            // field 6
            public Integer width;

            // field 7
            public Integer height;

            // field 8
            public CreativeSize size;

            // field 12
            public Float ratio;

            // field 13
            public Metadata slot;

            public Creative2() {
                name = null;
                creativeId = null;
                template = null;
                width = null;
                height = null;
                size = null;
                ratio = null;
                slot = null;
                unknownFieldData = null;
                cachedSize = -1;                
            }

            @Override
            public final int computeSerializedSize() {
                int psize = super.computeSerializedSize();
                if (name != null) {
                    psize += CodedOutputByteBufferNano.computeStringSize(1, name);
                }
                if (creativeId != null) {
                    // int64 uses a varint of 1 to 10 bytes depending on magnitude; negative ids
                    // take the full 10.
                    psize += CodedOutputByteBufferNano.computeInt64Size(2, creativeId);
                }
                if (template != null) {
                    psize += CodedOutputByteBufferNano.computeStringSize(4, template);
                }
                if (width != null) {
                    psize += CodedOutputByteBufferNano.computeInt32Size(6, width);
                }
                if (height != null) {
                    psize += CodedOutputByteBufferNano.computeInt32Size(7, height);
                }
                if (size != null) {
                    // computeMessageSize adds the tag, the length varint and the nested size.
                    // Computing the nested size also caches it, and writeMessage later uses that
                    // cached value as the length prefix.
                    psize += CodedOutputByteBufferNano.computeMessageSize(8, size);
                }
                if (ratio != null) {
                    // float is fixed at 4 bytes, and tag 101 fits in one byte, so a set ratio adds
                    // 5.
                    psize += CodedOutputByteBufferNano.computeFloatSize(12, ratio);
                }
                if (slot != null) {
                    psize += CodedOutputByteBufferNano.computeMessageSize(13, slot);
                }
                return psize;
            }

            @Override
            public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    // The order of case labels does not matter: Java dispatches on the value, so
                    // default is reached only for tags no other label matches.
                    switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        name = input.readString();
                        break;
                    }
                    // Tag 16 is field 2 (creativeId) as a varint read as int64.
                    case 16: {
                        creativeId = input.readInt64();
                        break;
                    }
                    case 34: {
                        template = input.readString();
                        break;
                    }
                    // Tags 48 and 56 are fields 6 and 7 (width, height) as int32 varints. No range
                    // is checked, unlike the enum-like fields.
                    case 48: {
                        width = input.readInt32();
                        break;
                    }
                    case 56: {
                        height = input.readInt32();
                        break;
                    }
                    // Tag 66 is field 8. Reusing an existing instance means a repeated occurrence
                    // merges into it: later scalar values overwrite, and fields absent from the
                    // later bytes keep their earlier values.
                    case 66: {
                        if (size == null) {
                            size = new CreativeSize();
                        }
                        // readMessage reads the length prefix and limits the nested mergeFrom to
                        // that many bytes, so the nested loop's readTag returns 0 at the limit.
                        input.readMessage(size);
                        break;
                    }
                    // Tag 101 is field 12 (ratio) with wire type 5, a 4-byte float.
                    case 101: {
                        ratio = input.readFloat();
                        break;
                    }
                    // Tag 106 is field 13, a length-delimited Metadata merged like size above.
                    case 106: {
                        if (slot == null) {
                            slot = new Metadata();
                        }
                        input.readMessage(slot);
                        break;
                    }
                    }
                }
            }

            @Override
            public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (name != null) {
                    output.writeString(1, name);
                }
                if (creativeId != null) {
                    output.writeInt64(2, creativeId);
                }
                if (template != null) {
                    output.writeString(4, template);
                }
                if (width != null) {
                    output.writeInt32(6, width);
                }
                if (height != null) {
                    output.writeInt32(7, height);
                }
                if (size != null) {
                    output.writeMessage(8, size);
                }
                if (ratio != null) {
                    output.writeFloat(12, ratio);
                }
                if (slot != null) {
                    // The length prefix comes from the nested message's cached size, so changing
                    // slot after its size was computed and before writing would leave the prefix
                    // out of step with the bytes.
                    output.writeMessage(13, slot);
                }
                super.writeTo(output);
            }
                        
            /**
             * Nested message with a string key and two unsigned 32-bit numbers.
             */
            public static final class Metadata extends ExtendableMessageNano<Metadata> {

                // field 1
                public String key;

                // field 2
                public Integer major;

                // field 3
                public Integer minor;

                public Metadata() {
                    key = null;
                    major = null;
                    minor = null;

                    unknownFieldData = null;
                    cachedSize = -1;
                }

                @Override
                public final int computeSerializedSize() {
                    int psize = super.computeSerializedSize();
                    if (key != null) {
                        psize += CodedOutputByteBufferNano.computeStringSize(1, key);
                    }
                    if (major != null) {
                        // uint32 treats the int's 32 bits as unsigned, so even a negative Java int
                        // takes at most 5 bytes. int32 would take 10 for that value.
                        psize += CodedOutputByteBufferNano.computeUInt32Size(2, major);
                    }
                    if (minor != null) {
                        psize += CodedOutputByteBufferNano.computeUInt32Size(3, minor);
                    }
                    return psize;
                }

                @Override
                public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!super.storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            key = input.readString();
                            break;
                        }
                        // Tags 16 and 24 are fields 2 and 3 as varints. readUInt32 returns values
                        // above 2^31-1 as negative ints.
                        case 16: {
                            major = input.readUInt32();
                            break;
                        }
                        case 24: {
                            minor = input.readUInt32();
                            break;
                        }
                        }
                    }
                }

                @Override
                public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    if (key != null) {
                        output.writeString(1, key);
                    }
                    if (major != null) {
                        output.writeUInt32(2, major);
                    }
                    if (minor != null) {
                        output.writeUInt32(3, minor);
                    }
                    super.writeTo(output);
                }
            }

            /**
             * Nested message with two unsigned sizes and four strings. Field number 5 is not
             * handled, so a field 5 arrives as unknown data.
             */
            public static final class CreativeSize extends ExtendableMessageNano<CreativeSize> {

                // field 1
                public Integer widthUnits;

                // field 2
                public Integer heightUnits;

                // field 3
                public String unit;

                // field 4
                public String format;

                // field 6
                public String type;

                // field 7
                public String variant;

                public CreativeSize() {
                    widthUnits = null;
                    heightUnits = null;
                    unit = null;
                    format = null;
                    type = null;
                    variant = null;
                    unknownFieldData = null;
                    cachedSize = -1;
                }

                @Override
                public final int computeSerializedSize() {
                    int psize = super.computeSerializedSize();
                    if (widthUnits != null) {
                        // With uint32, width and height units below 128 take one value byte plus
                        // the tag, so 2 bytes each.
                        psize += CodedOutputByteBufferNano.computeUInt32Size(1, widthUnits);
                    }
                    if (heightUnits != null) {
                        psize += CodedOutputByteBufferNano.computeUInt32Size(2, heightUnits);
                    }
                    if (unit != null) {
                        psize += CodedOutputByteBufferNano.computeStringSize(3, unit);
                    }
                    if (format != null) {
                        psize += CodedOutputByteBufferNano.computeStringSize(4, format);
                    }
                    if (type != null) {
                        psize += CodedOutputByteBufferNano.computeStringSize(6, type);
                    }
                    if (variant != null) {
                        psize += CodedOutputByteBufferNano.computeStringSize(7, variant);
                    }
                    return psize;
                }

                @Override
                public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!super.storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tags 8 and 16 are fields 1 and 2 as varints; tags 26, 34, 50 and 58 are
                        // fields 3, 4, 6 and 7, length-delimited.
                        case 8: {
                            widthUnits = input.readUInt32();
                            break;
                        }
                        case 16: {
                            heightUnits = input.readUInt32();
                            break;
                        }
                        case 26: {
                            unit = input.readString();
                            break;
                        }
                        case 34: {
                            format = input.readString();
                            break;
                        }
                        case 50: {
                            type = input.readString();
                            break;
                        }
                        case 58: {
                            variant = input.readString();
                            break;
                        }
                        }
                    }
                }

                @Override
                public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    if (widthUnits != null) {
                        output.writeUInt32(1, widthUnits);
                    }
                    if (heightUnits != null) {
                        output.writeUInt32(2, heightUnits);
                    }
                    if (unit != null) {
                        output.writeString(3, unit);
                    }
                    if (format != null) {
                        output.writeString(4, format);
                    }
                    if (type != null) {
                        output.writeString(6, type);
                    }
                    if (variant != null) {
                        output.writeString(7, variant);
                    }
                    // Unknown fields, such as a field 5 kept from the input, are written last,
                    // after variant.
                    super.writeTo(output);
                }
            }
        }

        /**
         * Message for AdRequest field 5, with three strings and a boolean.
         */
        public static final class Placement extends ExtendableMessageNano<Placement> {
            
            // field 1
            public String placementId;

            // field 2
            public String publisher;

            // field 3
            public String location;

            // field 4
            public Boolean testMode;

            public Placement() {
                placementId = null;
                publisher = null;
                location = null;
                testMode = null;

                unknownFieldData = null;
                cachedSize = -1;
            }

            @Override
            public final int computeSerializedSize() {
                int psize = super.computeSerializedSize();

                if (placementId != null) {
                    psize += CodedOutputByteBufferNano.computeStringSize(1, placementId);
                }
                if (publisher != null) {
                    psize += CodedOutputByteBufferNano.computeStringSize(2, publisher);
                }
                if (location != null) {
                    psize += CodedOutputByteBufferNano.computeStringSize(3, location);
                }
                if (testMode != null) {
                    // testMode adds 2 bytes when set, whether true or false, since only null means
                    // absent.
                    psize += CodedOutputByteBufferNano.computeBoolSize(4, testMode);
                }
                return psize;
            }

            @Override
            public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tags 10, 18 and 26 are fields 1 to 3, length-delimited; tag 32 below is
                    // field 4 as a varint.
                    case 10: {
                        placementId = input.readString();
                        break;
                    }
                    case 18: {
                        publisher = input.readString();
                        break;
                    }
                    case 26: {
                        location = input.readString();
                        break;
                    }
                    case 32: {
                        testMode = input.readBool();
                        break;
                    }
                    }
                }
            }

            @Override
            public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (placementId != null) {
                    output.writeString(1, placementId);
                }
                if (publisher != null) {
                    output.writeString(2, publisher);
                }
                if (location != null) {
                    output.writeString(3, location);
                }
                if (testMode != null) {
                    output.writeBool(4, testMode);
                }
                super.writeTo(output);
            }
        }

        @Override
        public final int computeSerializedSize() {
            // Sums the same fields writeTo emits, in the same order, on top of the base size for
            // unknown fields and extensions.
            int psize = super.computeSerializedSize();

            if (requestId != null) {
                psize += CodedOutputByteBufferNano.computeStringSize(2, requestId);
            }

            if (url != null) {
                psize += CodedOutputByteBufferNano.computeStringSize(4, url);
            }

            if (placement != null) {
                psize += CodedOutputByteBufferNano.computeMessageSize(5, placement);
            }

            if (creative != null) {
                psize += CodedOutputByteBufferNano.computeMessageSize(6, creative);
            }

            // Each non-null element counts as its own occurrence of field 9, and null elements are
            // skipped, matching writeTo. Two Slots with both values set add 2 × 12 = 24 bytes.
            if (slots != null && slots.length > 0) {
                for (int i = 0; i < slots.length; ++i) {
                    Slot slot = slots[i];
                    if (slot != null) {
                        psize += CodedOutputByteBufferNano.computeMessageSize(9, slot);
                    }                                        
                }
            }

            if (status != null) {
                // status is sized as int32, so any value a caller sets, including one outside
                // 0..4, is counted and written.
                psize += CodedOutputByteBufferNano.computeInt32Size(10, status);
            }

            if (flags != null) {
                psize += CodedOutputByteBufferNano.computeMessageSize(13, flags);
            }

            if (label != null) {
                // Field 26 gives tag 210, which needs two varint bytes, so the overhead is 2 tag
                // bytes + length + content.
                psize += CodedOutputByteBufferNano.computeStringSize(26, label);
            }

            if (extras != null) {
                // Tag 8002 for field 1000 also takes two bytes, so an empty Extras still adds 2 +
                // 1 = 3 bytes.
                psize += CodedOutputByteBufferNano.computeMessageSize(1000, extras);
            }

            return psize;
        }

        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Fields may arrive in any order, and a scalar field seen twice keeps the last value
            // read.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tags 18 and 34 are fields 2 and 4, both length-delimited strings.
                case 18: {
                    requestId = input.readString();
                    break;
                }
                case 34: {
                    url = input.readString();
                    break;
                }
                // Tag 42 is field 5. Reading into an existing Placement merges repeated
                // occurrences instead of replacing them.
                case 42: {
                    if (placement == null) {
                        placement = new Placement();
                    }
                    input.readMessage(placement);
                    break;
                }
                case 50: {
                    if (creative == null) {
                        creative = new Creative2();
                    }
                    input.readMessage(creative);
                    break;
                }
                // Tag 80 is field 10 as a varint. Only 0..4 are stored in status.
                case 80: {
                    int pos = input.getPosition();
                    int value = input.readInt32();
                    switch (value) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        status = value;
                        break;
                    default: {
                        // A status outside 0..4 rewinds and is stored with tag 80 as unknown data,
                        // leaving status as it was. For example, 9 is kept and re-emitted as bytes
                        // 80, 9 after the known fields.
                        input.rewindToPosition(pos);
                        storeUnknownField(input, tag);
                        break;
                    }
                    }
                    break;
                }
                // Tag 74 is field 9, the repeated Slot message. Several consecutive occurrences
                // are read in one pass here.
                case 74: {
                    // Counts how many field-9 occurrences follow one another from here, including
                    // the current one, by skipping ahead and then rewinding. The result is
                    // therefore at least 1.
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                    // Slots already held, from construction or an earlier merge, are kept, and the
                    // new ones are appended after them.
                    int j = slots == null ? 0 : slots.length;
                    Slot[] newSlots = new Slot[j + i];
                    if (j != 0) {
                        System.arraycopy(slots, 0, newSlots, 0, j);
                    }
                    for (; j < newSlots.length - 1; ++j) {
                        newSlots[j] = new Slot();
                        input.readMessage(newSlots[j]);
                        input.readTag();
                    }
                    newSlots[j] = new Slot();
                    input.readMessage(newSlots[j]);
                    // The field points to the new array; the previous array, which may be the
                    // shared empty one, is not modified.
                    slots = newSlots;
                    break;
                } 
                // Tag 210 is field 26 (label), length-delimited.
                case 210: {
                    label = input.readString();
                    break;
                }
                // Tag 106 is field 13, merged into any existing Flags.
                case 106: {
                    if (flags == null) {
                        flags = new Flags();
                    }
                    input.readMessage(flags);
                    break;
                }                
                // Tag 8002 is field 1000, merged into any existing Extras.
                case 8002: {
                    if (extras == null) {
                        extras = new Extras();
                    }
                    input.readMessage(extras);
                    break;
                }
                }
            }
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in ascending field number; the same nulls are skipped here as in
            // computeSerializedSize.
            if (requestId != null) {
                output.writeString(2, requestId);
            }
            if (url != null) {
                output.writeString(4, url);
            }
            if (placement != null) {
                output.writeMessage(5, placement);
            }
            if (creative != null) {
                output.writeMessage(6, creative);
            }
            // Each non-null Slot is written as a separate length-delimited field 9, so a reader's
            // mergeFrom collects consecutive ones in one pass.
            if (slots != null && slots.length > 0) {
                for (int i = 0; i < slots.length; ++i) {
                    Slot slot = slots[i];
                    if (slot != null) {
                        output.writeMessage(9, slot);
                    }
                }
            }
            if (status != null) {
                output.writeInt32(10, status);
            }
            if (flags != null) {
                output.writeMessage(13, flags);
            }
            if (label != null) {
                output.writeString(26, label);
            }
            if (extras != null) {
                output.writeMessage(1000, extras);
            }
            // Unknown fields and extensions, including rejected status values, are written after
            // all known fields.
            super.writeTo(output);
        }
    }

}
