package unnamed;

/**
 * Priorities of work based on its <em>importance</em>. A lower priority is of lesser importance than a higher
 * priority (e.g. {@link #IMMEDIATE} > {@link #NORMAL}).
 *
 * @see DependencyPriorityQueue
 * @see PriorityThreadPoolExecutor
 */
public enum
Priority {

/** Least important priority. */
LOW,

/** Medium importance. */
NORMAL,

/** Higher importance than {@link #NORMAL}. */
HIGH,

/** Greatest importance. */
IMMEDIATE;

/**
 * Compares two items by {@link Prioritized#getPriority() priority}. If {@code b} is not {@link Prioritized}
 * (i.e. has no priority), then it is assumed to be {@link #NORMAL normal priority}.
 *
 * @param a
 *         The item that is being compared
 * @param b
 *         The item that is being compared against
 * @param <Y>
 *         The type to check if {@link Prioritized} - non-instances are assumed to have {@link #NORMAL normal priority}
 *
 * @return Greater than {@code 0} if {@code a}'s priority is less than {@code b} (i.e. {@code b} is a higher priority),
 * less than {@code 0} if a's priority is higher than {@code b} (i.e. {@code a} is a higher priority), and {@code 0}
 * if both priorities are equal.
 */
static
<Y> int comparePriority(Prioritized a, Y b) {
    Priority bPriority = (b instanceof Prioritized)? ((Prioritized)b).getPriority() : Priority.NORMAL;

    // Returns b's ordinal minus a's, so reordering the constants changes every comparison. For
    // example, a IMMEDIATE (3) against b LOW (0) gives -3, which ranks a ahead in a least-first
    // queue.
    return bPriority.ordinal()-a.getPriority().ordinal();
}

}
