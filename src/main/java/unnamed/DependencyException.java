package unnamed;

/**
 * An exception due to a failed dependency.
 */
public final
class DependencyException extends RuntimeException {

/**
 * Unchecked, so callers need not declare it when a dependency fails.
 */
public DependencyException() {}

public DependencyException(String comment) {
    super(comment);
}

}
