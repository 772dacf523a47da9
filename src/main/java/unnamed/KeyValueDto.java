/*
 * Immutable pair of a key string and a value string.
 */
package unnamed;

public final class KeyValueDto {
    public final String key;

    public final String value;

    public KeyValueDto(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
