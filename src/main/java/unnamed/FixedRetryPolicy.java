/*
 * A retry policy that holds a maximum attempt count, which defaults to one.
 */
package unnamed;

public final
class FixedRetryPolicy implements RetryPolicy {

private final int maxAttempts;

public
FixedRetryPolicy() { this(1); }

public
FixedRetryPolicy(int attempts) {
    maxAttempts = attempts;
}

}
