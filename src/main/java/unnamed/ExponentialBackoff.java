package unnamed;

/**
 * Implements an exponential growth to the delay between retries using this formula: {@code delay = initialDelay *
 * (multiplier ^ attempt)}<br><br> {@code multiplier} is set to {@code 8} and {@code initialDelay} to {@code 1}
 * second.
 */
public final
class ExponentialBackoff implements RetryDelay {

private final long initialDelayInMillis = 1000L;
private final int multiplier = 8;

@Override
public final
long getDelayMillis(int attempt) {
    // For example, attempt 0 gives 1000 ms, 1 gives 8000 and 2 gives 64000. For very large
    // attempts the cast to long saturates at Long.MAX_VALUE.
    return (long)(initialDelayInMillis*Math.pow(multiplier, attempt));
}

}
