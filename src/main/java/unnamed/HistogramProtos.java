/*
 * Defines a protocol buffer nano message that bundles histogram entries with a timestamp, a
 * version number and an embedded AdRequest summary. As with the entry message, null fields are
 * omitted, computeSerializedSize and writeTo emit the same fields in field-number order (1, 2, 3,
 * 6), and mergeFrom reads tags until end of input, storing the ones it does not recognise.
 */
package unnamed;

import com.google.protobuf.nano.ym.CodedInputByteBufferNano;
import com.google.protobuf.nano.ym.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ym.ExtendableMessageNano;
import com.google.protobuf.nano.ym.MessageNano;
import com.google.protobuf.nano.ym.WireFormatNano;

import java.io.IOException;

import unnamed.AdRequestProtos.AdRequest;
import unnamed.HistogramEntries.HistogramEntry;

public interface HistogramProtos {

    @SuppressWarnings("unused")
    final class HistogramMessage extends ExtendableMessageNano<HistogramMessage>
    {

        /**
         * Defaults to the shared empty entry array, so a freshly built message serialises no
         * entries.
         */
        public HistogramEntry[] entries = HistogramEntry.getEmptyArray();
        public AdRequest summary = null;
        public Integer version = null;
        public Long timestamp = null;

        public HistogramMessage() {
            unknownFieldData = null;
            cachedSize = -1;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (timestamp != null) {
                size += CodedOutputByteBufferNano.computeFixed64Size(1, timestamp);
            }
            if (version != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, version);
            }
            if (summary != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, summary);
            }
            // Null elements in the array are skipped, matching writeTo.
            if (entries != null && entries.length > 0) {
                for (int i = 0; i < entries.length; i++) {
                    final HistogramEntry element = entries[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }
            return size;
        }

        @Override
        public MessageNano mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                // Tags combine field number and wire type: 9 is field 1 fixed64, 16 field 2
                // varint, 26 field 3 and 50 field 6 (6 * 8 + 2), both length-delimited.
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 9: {
                        timestamp = Long.valueOf(input.readFixed64());
                        break;
                    }
                    case 16: {
                        version = Integer.valueOf(input.readInt32());
                        break;
                    }
                    case 26: {
                        // A repeated summary record merges into the existing AdRequest instead of
                        // replacing it, so later occurrences overwrite or extend its fields.
                        if (summary == null) {
                            summary = new AdRequest();
                        }
                        input.readMessage(summary);
                        break;
                    }
                    case 50: {
                        // Counts the run of consecutive field-6 records so they are read into a
                        // single array appended after any existing entries.
                        final int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 50);
                        int i = entries == null ? 0 : entries.length;
                        final HistogramEntry[] newArray = new HistogramEntry[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(entries, 0, newArray, 0, i);
                        }
                        // Reads the next tag between entries, known to be 50; after the last entry
                        // the tag is left for the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new HistogramEntry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }

                        newArray[i] = new HistogramEntry();
                        input.readMessage(newArray[i]);
                        entries = newArray;
                    }
                }
            }
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            // Write order must match the fields summed in computeSerializedSize.
            if (timestamp != null) {
                output.writeFixed64(1, timestamp);
            }
            if (version != null) {
                output.writeInt32(2, version);
            }
            if (summary != null) {
                output.writeMessage(3, summary);
            }
            if (entries != null && entries.length > 0) {
                for (int i = 0; i < entries.length; i++) {
                    final HistogramEntry element = entries[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            // Unknown fields and extensions stored by mergeFrom go out after the known fields.
            super.writeTo(output);
        }
    }
}
