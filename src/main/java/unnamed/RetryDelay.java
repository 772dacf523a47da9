package unnamed;

/**
 * Delay in milliseconds between retry attempts.
 *
 * @see ExponentialBackoff
 */
public
interface RetryDelay {

/**
 * Provides the delay that will be applied in milliseconds before the next attempt.
 *
 * @param attempt
 *         The attempt to calculate the delay for.
 *
 * @return delay (in milliseconds) between the current attempt and the next attempt.
 */
long getDelayMillis(int attempt);

}
