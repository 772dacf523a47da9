/*
 * Unchecked exception that is a plain RuntimeException subtype, with or without a message.
 */
package unnamed;

public final class InternalException
  extends RuntimeException
{
  public InternalException(String message)
  {
    super(message);
  }
  
  public InternalException()
  {
    super();
  }
}
