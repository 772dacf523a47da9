/*
 * A priority queue that hands out only items whose dependencies are met. Take, poll and peek pull
 * items in priority order and move each unready item into a separate blocked list instead of
 * returning it. promoteReady moves blocked items whose dependencies are now met back into the
 * priority queue. Size, contains, remove, removeAll, clear, drainTo and toArray all cover both the
 * priority queue and the blocked list, under a lock that guards that list.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A {@link PriorityBlockingQueue} that also holds items which are <em>blocked</em> because their dependencies are not
 * met yet. Blocked items are kept in a separate queue until {@link #promoteReady()} moves them back.
 *
 * @see PriorityThreadPoolExecutor
 * @see Completable
 * @see Priority
 */
public final
class DependencyPriorityQueue<E extends Dependent & Completable & Prioritized>
    extends PriorityBlockingQueue<E> {

/**
 * Holds unready items in the order they were set aside; it is only read or changed while lock is
 * held.
 */
final Queue<E> blocked = new LinkedList<>();
private final ReentrantLock lock = new ReentrantLock();

// which: 0 = take, 1 = peek, 2 = poll, 3 = timed poll
private
E retrieve(int which, Long l, TimeUnit tu) throws InterruptedException {
    E ret;

    switch (which) {
        case 0: ret = super.take(); break;
        case 1: ret = super.peek(); break;
        case 2: ret = super.poll(); break;
        case 3: ret = super.poll(l, tu); break;
        // An unknown code yields null, which takeReady treats like an empty queue and returns.
        default: ret = null;
    }

    return ret;
}

private
boolean requeue(int which, E e) {
    try {
        lock.lock();

        // A peeked item is still in the main queue
        if (which==1) super.remove(e);

        return blocked.offer(e);
    }

    finally { lock.unlock(); }
}

/**
 * The result array uses one's component type, and one's items come first; for example, lengths 3
 * and 2 give a new 5-element array.
 */
private static
<T> T[] concatArrays(T[] one, T[] other) {
    int oneLen = one.length;
    int otherLen = other.length;

    @SuppressWarnings("unchecked")
    T[] copy = (T[])Array.newInstance(one.getClass().getComponentType(), oneLen+otherLen);

    System.arraycopy(one, 0, copy, 0, oneLen);
    System.arraycopy(other, 0, copy, oneLen, otherLen);

    return copy;
}

private
E pollReady() {
    // A plain poll does not wait, so the interruption branch only satisfies the checked signature
    // of takeReady.
    try { return takeReady(2, null, null); }

    catch (InterruptedException e) { return null; }
}

private
E peekReady() {
    try { return takeReady(1, null, null); }

    catch (InterruptedException e) { return null; }
}

/** Retrieves items until one has its dependencies met; the others are moved to the blocked queue. */
private
E takeReady(int which, Long l, TimeUnit tu) throws InterruptedException {
    E ret;

    for (;;) {
        // Each pass pulls the current head. An unready item is set aside and the loop tries again,
        // so with A (unready) ahead of B (ready), take moves A to blocked and returns B. A null
        // from an empty poll or peek ends the loop.
        ret = retrieve(which, l, tu);

        if (ret==null || ret.areDependenciesMet()) { break; }
        else requeue(which, ret);
    }

    return ret;
}

@Override
public final
void clear() {
    try {
        lock.lock();
        blocked.clear();
        super.clear();
    }

    finally { lock.unlock(); }
}

@Override
public final
boolean contains(Object obj) {
    try {
        lock.lock();
        return (super.contains(obj) || blocked.contains(obj));
    }

    finally { lock.unlock(); }
}

/**
 * Moves blocked items whose dependencies are now met back into the main queue.
 */
public final
void promoteReady() {
    try {
        lock.lock();

        E e;
        Iterator<E> it = blocked.iterator();

        while (it.hasNext()) {
            e = it.next();

            if (e.areDependenciesMet()) {
                super.offer(e);
                it.remove();
            }
        }
    }

    finally { lock.unlock(); }
}

@Override
public final
int drainTo(Collection<? super E> c) {
    try {
        lock.lock();
        // The count includes every blocked item, and those items are appended after the ready ones
        // whether or not their dependencies are met.
        int count = super.drainTo(c) + blocked.size();

        while (!blocked.isEmpty()) c.add(blocked.poll());

        return count;
    }

    finally { lock.unlock(); }
}

@Override
public final
int drainTo(Collection<? super E> c, int maxElements) {
    try {
        lock.lock();
        int count = super.drainTo(c, maxElements);

        // Blocked items fill only what the main drain left of maxElements; for example, a max of 5
        // with 3 drained from the main queue adds at most 2 blocked items.
        while (!blocked.isEmpty() && count<maxElements) {
            c.add(blocked.poll());
            count++;
        }

        return count;
    }

    finally { lock.unlock(); }
}

@Override
public final
E peek() {
    return peekReady();
}

@Override
public final
E poll() {
    return pollReady();
}

@Override
public final
E poll(long l, TimeUnit tu) throws InterruptedException {
    return takeReady(3, l, tu);
}

@SuppressWarnings("SuspiciousMethodCalls")
@Override
public final
boolean remove(Object obj) {
    try {
        lock.lock();
        // The blocked list is searched only when the main queue had no match.
        return super.remove(obj) || blocked.remove(obj);
    }

    finally { lock.unlock(); }
}

@Override
public final
boolean removeAll(Collection<?> col) {
    try {
        lock.lock();

        // Invoke removeAll on both queues first to ensure both are used.
        boolean mainRemove = super.removeAll(col);
        boolean blockedRemove = blocked.removeAll(col);

        return mainRemove | blockedRemove;
    }

    finally { lock.unlock(); }
}

@Override
public final
int size() {
    try {
        lock.lock();
        return blocked.size() + super.size();
    }

    finally { lock.unlock(); }
}

@Override
public final
E take() throws InterruptedException {
    return takeReady(0, null, null);
}

@Override
public final
Object[] toArray() {
    try {
        lock.lock();
        return concatArrays(super.toArray(), blocked.toArray());
    }

    finally { lock.unlock(); }
}

@Override
public final
<T> T[] toArray(T[] obj) {
    try {
        lock.lock();
        // The zero-length copies make both halves allocate arrays of obj's component type, so obj
        // itself is never filled and a new array is always returned.
        return concatArrays(super.toArray(Arrays.copyOf(obj, 0)), blocked.toArray(Arrays.copyOf(obj, 0)));
    }

    finally { lock.unlock(); }
}

}
