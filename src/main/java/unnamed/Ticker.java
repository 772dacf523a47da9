/*
 * Something advanced by elapsed milliseconds that can also be reset or stopped.
 */
package unnamed;

public interface Ticker {
  void reset();
  void stop();
  void tick(long deltaMs);
}
