/*
 * Skip-limit override; null defers to the account's limit and unlimited flag.
 */
package unnamed;

public interface SkipLimits {
    Integer maxSkips();
}
