/*
 * Single-method contract for anything that reports whether it is currently enabled.
 */
package unnamed;

public interface Availability {
    boolean isEnabled();
}
