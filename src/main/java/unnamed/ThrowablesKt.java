package unnamed;

/**
 * Checks both throwables with RuntimeChecks, labelled by the given names, and then passes them in
 * the same order to Suppressor.INSTANCE.
 */
public class ThrowablesKt
{
  public static final void addSuppressed(Throwable addSuppressed, Throwable throwable)
  {
    RuntimeChecks.checkParameterNotNull(addSuppressed, "receiver$0");
    RuntimeChecks.checkParameterNotNull(throwable, "exception");
    Suppressor.INSTANCE.addSuppressed(addSuppressed, throwable);
  }
}
