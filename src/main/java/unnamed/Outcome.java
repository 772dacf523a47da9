/*
 * A loaded value together with whether it is still loading and any error.
 */
package unnamed;

public interface Outcome<T> {
    boolean isLoading();

    Throwable getError();

    T getValue();
}
