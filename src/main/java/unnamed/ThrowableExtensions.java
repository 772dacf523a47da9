/*
 * Empty subclass that only inherits the static addSuppressed from ThrowablesKt.
 */
package unnamed;

public final class ThrowableExtensions
  extends ThrowablesKt
{}
