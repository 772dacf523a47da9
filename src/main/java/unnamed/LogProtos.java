/*
 * Defines protocol-buffer nano messages for a log envelope, its extra counters, and individual log
 * entries. Each message computes its size, parses itself from tagged input, and writes itself,
 * always in field-number order. Each call to parse or write handles the fields explicitly, then
 * hands extension and unknown data to ExtendableMessageNano. A null field means absent and is
 * neither sized nor written. Repeated fields skip null elements, and parsing appends to existing
 * arrays instead of replacing them.
 */
package unnamed;

import com.google.protobuf.nano.ym.CodedInputByteBufferNano;
import com.google.protobuf.nano.ym.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ym.ExtendableMessageNano;
import com.google.protobuf.nano.ym.InternalNano;
import com.google.protobuf.nano.ym.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.ym.MessageNano;
import com.google.protobuf.nano.ym.WireFormatNano;

import java.io.IOException;

public interface LogProtos {
  /**
   * Envelope whose fields are numbered as follows: 1 session id, 2 events, 3 samples, 4 name, and
   * 5 the ExtraInfo block.
   */
  final class LogEnvelope extends ExtendableMessageNano<LogEnvelope> {
    public Integer sessionId = null;
    /**
     * Both arrays start as the shared zero-length array, so an empty envelope needs no allocation
     * for them.
     */
    public LogEntry[] events = LogEntry.emptyArray();
    public LogEntry[] samples = LogEntry.emptyArray();
    public String name = null;
    public ExtraInfo extra = null;

    /**
     * A cachedSize of -1 marks the serialized size as not yet computed.
     */
    public LogEnvelope() {
      unknownFieldData = null;
      cachedSize = -1;
    }

    public static LogEnvelope parseFrom(final byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LogEnvelope(), data);
    }

    @Override
    public final int computeSerializedSize() {
      // The base size covers stored unknown fields and extensions. The explicit fields are added
      // on top of that base.
      int size = super.computeSerializedSize();
      if (this.sessionId != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.sessionId);
      }
      if (this.events != null && this.events.length > 0) {
        for (int i = 0; i < this.events.length; i++) {
          final LogEntry element = this.events[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      if (this.samples != null && this.samples.length > 0) {
        for (int i = 0; i < this.samples.length; i++) {
          final LogEntry element = this.samples[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      if (this.name != null) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.name);
      }
      if (this.extra != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.extra);
      }
      return size;
    }

    @Override
    public final MessageNano mergeFrom(final CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        // Each tag is the field number shifted left by 3, OR'd with the wire type. For example, 8
        // is field 1 as a varint, 18 is field 2, 26 is field 3, 34 is field 4 and 42 is field 5,
        // each length-delimited.
        final int tag = input.readTag();
        switch (tag) {
          // Tag 0 marks the end of input.
          case 0:
            return this;
          default: {
            // Unrecognised tags are kept as unknown data. The method returns when the base class
            // signals a group end.
            if (!super.storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.sessionId = input.readInt32();
            break;
          }
          case 18: {
            // The library counts how many consecutive entries with this tag follow, including the
            // one just read, then rewinds so they can be read here.
            final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            final int i = this.events == null ? 0 : this.events.length;
            // Existing events are copied first, so merging a second buffer appends, for example 2
            // old plus 3 new gives 5.
            final LogEntry[] newArray = new LogEntry[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.events, 0, newArray, 0, i);
            }
            // Every entry except the last is followed by reading the next tag, which is the
            // repeated tag already counted. The last entry leaves the following tag for the outer
            // loop to read.
            for (int j = i; j < newArray.length - 1; ++j) {
              input.readMessage(newArray[j] = new LogEntry());
              input.readTag();
            }
            input.readMessage(newArray[newArray.length - 1] = new LogEntry());
            this.events = newArray;
            break;
          }
          case 26: {
            final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            final int i = this.samples == null ? 0 : this.samples.length;
            final LogEntry[] newArray = new LogEntry[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.samples, 0, newArray, 0, i);
            }
            for (int j = i; j < newArray.length - 1; ++j) {
              input.readMessage(newArray[j] = new LogEntry());
              input.readTag();
            }
            input.readMessage(newArray[newArray.length - 1] = new LogEntry());
            this.samples = newArray;
            break;
          }
          case 34: {
            this.name = input.readString();
            break;
          }
          case 42: {
            // A repeated field 5 merges into the existing ExtraInfo instead of replacing it.
            if (this.extra == null) {
              this.extra = new ExtraInfo();
            }
            input.readMessage(this.extra);
            break;
          }
        }
      }
    }

    @Override
    public final void writeTo(final CodedOutputByteBufferNano output)
        throws IOException {
      if (this.sessionId != null) {
        output.writeInt32(1, this.sessionId);
      }
      if (this.events != null && this.events.length > 0) {
        for (int i = 0; i < this.events.length; i++) {
          final LogEntry element = this.events[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      if (this.samples != null && this.samples.length > 0) {
        for (int i = 0; i < this.samples.length; i++) {
          final LogEntry element = this.samples[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      if (this.name != null) {
        output.writeString(4, this.name);
      }
      if (this.extra != null) {
        output.writeMessage(5, this.extra);
      }
      // Unknown fields and extensions are written after the known fields, which keeps the output
      // in step with computeSerializedSize.
      super.writeTo(output);
    }
  }

  /**
   * Holds an optional flag (field 1) and two optional counters, count (field 2) and total (field
   * 3). The resume tracker reads and clears the two counters.
   */
  final class ExtraInfo extends ExtendableMessageNano<ExtraInfo> {
    public Boolean flag = null;
    public Integer count = null;
    public Integer total = null;

    public ExtraInfo() {
      unknownFieldData = null;
      cachedSize = -1;
    }

    @Override
    public final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.flag != null) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.flag);
      }
      if (this.count != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.count);
      }
      if (this.total != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.total);
      }
      return size;
    }

    @Override
    public final MessageNano mergeFrom(final CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        final int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!super.storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tags 8, 16 and 24 are fields 1, 2 and 3, all with varint wire type.
          case 8: {
            this.flag = input.readBool();
            break;
          }
          case 16: {
            this.count = input.readInt32();
            break;
          }
          case 24: {
            this.total = input.readInt32();
            break;
          }
        }
      }
    }

    @Override
    public final void writeTo(final CodedOutputByteBufferNano output)
        throws IOException {
      if (this.flag != null) {
        output.writeBool(1, this.flag);
      }
      if (this.count != null) {
        output.writeInt32(2, this.count);
      }
      if (this.total != null) {
        output.writeInt32(3, this.total);
      }
      super.writeTo(output);
    }
  }

  /**
   * One stored log: bytes in fields 1 and 2, plus a fixed 64-bit timestamp in field 3.
   */
  final class LogEntry extends ExtendableMessageNano<LogEntry> {
    private volatile static LogEntry[] EMPTY_CACHE;
    public byte[] payload = null;
    public byte[] checksum = null;
    public Long timestamp = null;

    /**
     * Double-checked lazy init on the volatile field gives every caller the same zero-length
     * array.
     */
    public static LogEntry[] emptyArray() {
      if (EMPTY_CACHE == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (EMPTY_CACHE == null) {
            EMPTY_CACHE = new LogEntry[0];
          }
        }
      }
      return EMPTY_CACHE;
    }

    public LogEntry() {
      unknownFieldData = null;
      cachedSize = -1;
    }

    @Override
    public final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.payload != null) {
        size += CodedOutputByteBufferNano.computeBytesSize(1, this.payload);
      }
      if (this.checksum != null) {
        size += CodedOutputByteBufferNano.computeBytesSize(2, this.checksum);
      }
      if (this.timestamp != null) {
        // A fixed64 field always takes 8 bytes plus its tag, whatever the value.
        size += CodedOutputByteBufferNano.computeFixed64Size(3, this.timestamp);
      }
      return size;
    }

    @Override
    public final MessageNano mergeFrom(final CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        final int tag = input.readTag();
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
            this.payload = input.readBytes();
            break;
          }
          case 18: {
            this.checksum = input.readBytes();
            break;
          }
          // Tag 25 is field 3 with wire type 1, which is 64-bit fixed.
          case 25: {
            this.timestamp = input.readFixed64();
            break;
          }
        }
      }
    }

    @Override
    public final void writeTo(final CodedOutputByteBufferNano output)
        throws IOException {
      if (this.payload != null) {
        output.writeBytes(1, this.payload);
      }
      if (this.checksum != null) {
        output.writeBytes(2, this.checksum);
      }
      if (this.timestamp != null) {
        output.writeFixed64(3, this.timestamp);
      }
      super.writeTo(output);
    }
  }
}
