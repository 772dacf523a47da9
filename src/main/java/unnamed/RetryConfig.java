package unnamed;

/**
 * Holds an attempt count, a {@link RetryDelay} and a {@link RetryPolicy}.
 *
 * @see RetryDelay
 * @see RetryPolicy
 */
public final
class RetryConfig {

/** Attempt count; {@code 0} unless given. */
public final int maxAttempts;

/** Delay (in milliseconds) between retries. */
public final RetryDelay delayPolicy;

/** Policy for retries. */
public final RetryPolicy stopPolicy;

public
RetryConfig(int maxAttempts, RetryDelay delayPolicy, RetryPolicy stopPolicy) {
    this.maxAttempts = maxAttempts;
    this.delayPolicy = delayPolicy;
    this.stopPolicy = stopPolicy;
}

public
RetryConfig(RetryDelay delayPolicy, RetryPolicy stopPolicy) {
    // Leaves maxAttempts at 0. Both policies are stored as given, null included.
    this(0, delayPolicy, stopPolicy);
}

}
