/*
 * Declares no members apart from a private constructor, which keeps it from being instantiated.
 */
package unnamed;

public final class UtilHolder {

    private UtilHolder() {
    }
}
