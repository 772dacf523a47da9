/*
 * Names the two available themes, dark and light.
 */
package unnamed;

public enum Theme {
    DARK,
    LIGHT
}
