package unnamed;

/**
 * Immutable. Each failure replaces the policy with a copy whose attempt is one higher.
 */
final class RetryPolicy {

    public interface Factory {
        RetryPolicy create();
    }

    public interface RetryPredicate {
        boolean shouldRetry(Throwable error, int attempt);
    }

    public interface DelayFunction {
        /**
         * Get delay between subsequent retries.
         *
         * @param error   Current exception.
         * @param attempt Current attempt index.
         * @return Delay to postpone execution up to this amount of time.
         */
        long getDelayMillis(Throwable error, int attempt);
    }

    final DelayFunction delayFunction;
    final RetryPredicate retryPredicate;
    /**
     * Failures counted so far, starting at 0.
     */
    final int attempt;

    public RetryPolicy(DelayFunction delayFunction, RetryPredicate retryPredicate) {
        this(delayFunction, retryPredicate, 0);
    }

    RetryPolicy(DelayFunction delayFunction,
                RetryPredicate retryPredicate,
                int attempt) {
        this.delayFunction = delayFunction;
        this.retryPredicate = retryPredicate;
        this.attempt = attempt;
    }
}
