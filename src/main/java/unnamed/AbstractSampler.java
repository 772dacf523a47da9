/*
 * Declares only abstract methods and no state, so each subclass supplies every behaviour,
 * including header and payload bytes.
 */
package unnamed;

abstract class AbstractSampler {

    abstract byte[] getHeader();

    abstract boolean hasHeader();

    abstract void flush();

    abstract void reset();

    abstract boolean isReady();

    abstract void close();

    abstract byte[] getPayload();

    abstract void rewind();

}
