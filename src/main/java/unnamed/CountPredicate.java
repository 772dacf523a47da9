/*
 * Yes-or-no test on a count; OnceTracker.shouldSuppress passes it the number of stored timestamps
 * for a tag.
 */
package unnamed;

public abstract interface CountPredicate
{
  public abstract boolean accepts(int count);
}
