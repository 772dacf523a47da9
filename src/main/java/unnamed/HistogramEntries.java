/*
 * Defines a protocol buffer nano message for one named histogram, holding a timestamp, a total
 * count, a repeated list of nested bucket messages and a name. computeSerializedSize, writeTo and
 * mergeFrom each treat a null field as absent, and the first two must agree on which fields they
 * emit, since the library sizes output from the computed size. Parsing loops over wire tags until
 * the end of input, and repeated bucket records append to whatever list is already present.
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
 * Serves only as a namespace for the message classes.
 */
public interface HistogramEntries {

    @SuppressWarnings("unused")
    final class HistogramEntry extends ExtendableMessageNano<HistogramEntry>
    {

        /**
         * Shared zero-length array, created lazily and reused as the default for repeated
         * HistogramEntry fields; volatile so the double-checked lock in getEmptyArray publishes
         * it.
         */
        private static volatile HistogramEntry[] emptyArray;
        /**
         * Starts as the shared empty array rather than null, so callers can iterate without a null
         * check; parsing replaces it with a new array.
         */
        public Bucket[] bucketList = Bucket.getEmptyArray();
        public Long timestampNanos = null;
        public Long count = null;
        public String name = null;

        public static HistogramEntry[] getEmptyArray() {
            if (emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArray == null) {
                        emptyArray = new HistogramEntry[0];
                    }
                }
            }
            return emptyArray;
        }
        /**
         * A cachedSize of -1 marks the serialized size as not yet computed; no unknown fields are
         * held until parsing stores some.
         */
        public HistogramEntry() {
            unknownFieldData = null;
            cachedSize = -1;
        }

        @Override
        public int computeSerializedSize() {
            // The base class contributes the size of stored unknown fields and extensions, which
            // writeTo emits last.
            int size = super.computeSerializedSize();
            if (timestampNanos != null) {
                size += CodedOutputByteBufferNano.computeFixed64Size(1, timestampNanos);
            }
            if (count != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, count);
            }
            if (bucketList != null && bucketList.length > 0) {
                // Null elements are skipped here and in writeTo, so the computed size and the
                // written bytes stay in step.
                for (int i = 0; i < bucketList.length; i++) {
                    final Bucket element = bucketList[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (name != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1000, name);
            }
            return size;
        }

        @Override
        public MessageNano mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                // Each tag is the field number shifted left three bits, or'd with the wire type: 9
                // is field 1 as fixed64, 16 field 2 as varint, 26 field 3 length-delimited, and
                // 8002 field 1000 length-delimited (1000 * 8 + 2).
                switch (tag) {
                    // Tag 0 means the input is exhausted.
                    case 0:
                        return this;
                    default: {
                        // Unrecognised tags are kept so writeTo can emit them again; when the base
                        // class declines a tag, parsing stops.
                        if (!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 9: {
                        timestampNanos = Long.valueOf(input.readFixed64());
                        break;
                    }
                    case 16: {
                        count = Long.valueOf(input.readInt64());
                        break;
                    }
                    case 26: {
                        // The library counts how many consecutive field-3 records follow, leaving
                        // the input just after the first tag, so the whole run is read into one
                        // array.
                        final int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);
                        // New buckets are appended after any already present, so merging twice
                        // concatenates the lists; for example 2 existing buckets plus a run of 3
                        // gives an array of 5.
                        int i = bucketList == null ? 0 : bucketList.length;
                        final Bucket[] newArray = new Bucket[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(bucketList, 0, newArray, 0, i);
                        }
                        // Every bucket but the last is followed by reading the next tag, which is
                        // known to be 26; the tag after the last one is left for the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Bucket();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }

                        newArray[i] = new Bucket();
                        input.readMessage(newArray[i]);
                        bucketList = newArray;
                        break;
                    }
                    case 8002: {
                        name = input.readString();
                    }
                }
            }
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (timestampNanos != null) {
                output.writeFixed64(1, timestampNanos);
            }
            if (count != null) {
                output.writeInt64(2, count);
            }
            if (bucketList != null && bucketList.length > 0) {
                for (int i = 0; i < bucketList.length; i++) {
                    final Bucket element = bucketList[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (name != null) {
                output.writeString(1000, name);
            }
            super.writeTo(output);
        }
        /**
         * Nested message for one bucket with four optional varint fields; it follows the same
         * null-means-absent, size-then-write pattern as its parent.
         */
        public static final class Bucket extends ExtendableMessageNano<Bucket>
        {

            private static volatile Bucket[] emptyArray;
            public Long lowerBound = null;
            public Long upperBound = null;
            public Integer bucketCount = null;
            public Long sum = null;

            public static Bucket[] getEmptyArray() {
                if (emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (emptyArray == null) {
                            emptyArray = new Bucket[0];
                        }
                    }
                }
                return emptyArray;
            }
            public Bucket() {
                unknownFieldData = null;
                cachedSize = -1;
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (lowerBound != null) {
                    size += CodedOutputByteBufferNano.computeInt64Size(1, lowerBound);
                }
                if (upperBound != null) {
                    size += CodedOutputByteBufferNano.computeInt64Size(2, upperBound);
                }
                if (bucketCount != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(3, bucketCount);
                }
                if (sum != null) {
                    size += CodedOutputByteBufferNano.computeInt64Size(4, sum);
                }
                return size;
            }

            @Override
            public MessageNano mergeFrom(final CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    final int tag = input.readTag();
                    // Tags are the field number times eight with wire type 0: 8, 16, 24 and 32 for
                    // fields 1 to 4.
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!super.storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            lowerBound = Long.valueOf(input.readInt64());
                            break;
                        }
                        case 16: {
                            upperBound = Long.valueOf(input.readInt64());
                            break;
                        }
                        case 24: {
                            bucketCount = Integer.valueOf(input.readInt32());
                            break;
                        }
                        case 32: {
                            sum = Long.valueOf(input.readInt64());
                        }
                    }
                }
            }

            @Override
            public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
                if (lowerBound != null) {
                    output.writeInt64(1, lowerBound);
                }
                if (upperBound != null) {
                    output.writeInt64(2, upperBound);
                }
                if (bucketCount != null) {
                    output.writeInt32(3, bucketCount);
                }
                if (sum != null) {
                    output.writeInt64(4, sum);
                }
                // Unknown fields kept during parsing are written after the known ones.
                super.writeTo(output);
            }
        }
    }
}
