package unnamed;

/**
 * Reports violated preconditions instead of throwing them.
 */
public final class Preconditions3 {

  /**
   * Reports an {@link IllegalArgumentException} if {@code o} is null
   */
  public static <T> void checkNotNull(final T o) {
    // A null argument is only reported. The method returns normally, so the caller goes on with
    // the null value.
    if (o == null) {
      final IllegalArgumentException iae = new IllegalArgumentException("arg is null");
      Logger2.reporter.report(iae);
    }
  }

  public static void reportIllegalState(String message) {
    final IllegalStateException ise = new IllegalStateException(message);
    Logger2.reporter.report(ise);
  }

  public static void reportIllegalStateWithCause(String message, Throwable cause) {
    final IllegalStateException ise = new IllegalStateException(message, cause);
    Logger2.reporter.report(ise);
  }

  public static void reportError(Throwable t) {
    // Wraps t in an IllegalStateException with the message "Fail" before reporting it.
    reportIllegalStateWithCause("Fail", t);
  }
}
