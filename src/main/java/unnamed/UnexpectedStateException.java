/*
 * RuntimeException subtype with no members or message constructors.
 */
package unnamed;

public final class UnexpectedStateException
  extends RuntimeException
{}
