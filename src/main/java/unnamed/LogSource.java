/*
 * Interface for a source that supplies identifying strings, a channel number, an upload URL, a
 * signature and immutable key-value pairs.
 */
package unnamed;

public interface LogSource {
    String getClientId();

    int getChannel();

    KeyValue[] getEntries();

    String getUploadUrl();

    String getSignature();

    final class KeyValue {
        public final String key;
        public final String value;

        public KeyValue(final String key, final String value) {
            this.key = key;
            this.value = value;
        }
    }
}
