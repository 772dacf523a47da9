package unnamed;

/**
 * Extends Comparable so that items can be ordered in a DependencyPriorityQueue.
 */
public
interface Prioritized<T> extends Comparable<T> {

/** Returns this item's priority. */
Priority getPriority();

}
