/*
 * Read-only pair of a String key and a String value.
 */
package unnamed;

public interface KeyValue {
    String getKey();

    String getValue();

}
