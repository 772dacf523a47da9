/*
 * Holds DEFAULT_TEXT, which is null, so any code using it must handle null.
 */
package unnamed;

public final class Defaults {
    public static final String DEFAULT_TEXT = null;
}
