/*
 * Unchecked exception that is a ClassCastException subtype, with or without a message.
 */
package unnamed;

public final class CastFailureException
  extends ClassCastException
{
  public CastFailureException(String message)
  {
    super(message);
  }

  public CastFailureException()
  {
    super();
  }
}
