package com.yandex.mobile.ads.c.queue;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Accepts requests and feeds one cache dispatcher and a fixed pool of network dispatchers.
 * Cacheable requests that share a cache key are held back so that only one of them is in flight at
 * a time.
 */
public class RequestQueue {

    /** Used for generating monotonically-increasing sequence numbers for requests. */
    private AtomicInteger sequenceGenerator = new AtomicInteger();

    /**
     * Staging area for requests that already have a duplicate request in flight.
     *
     * <ul>
     *   <li>containsKey(cacheKey) indicates that there is a request in flight for the given cache
     *       key.
     *   <li>get(cacheKey) returns waiting requests for the given cache key. The in flight request
     *       is <em>not</em> contained in that list. Is null if no requests are staged.
     * </ul>
     */
    private final Map<String, Queue<Request<?>>> waitingRequests =
            new HashMap<String, Queue<Request<?>>>();

    /**
     * The set of all requests currently being processed by this RequestQueue. A Request will be in
     * this set if it is waiting in any queue or currently being processed by any dispatcher.
     */
    private final Set<Request<?>> currentRequests = new HashSet<Request<?>>();

    /** The cache triage queue. */
    private final PriorityBlockingQueue<Request<?>> cacheQueue =
            new PriorityBlockingQueue<Request<?>>();

    /** The queue of requests that are actually going out to the network. */
    private final PriorityBlockingQueue<Request<?>> networkQueue =
            new PriorityBlockingQueue<Request<?>>();

    private final Cache cache;
    private CacheDispatcher dispatcher;
    private final Network network;
    private NetworkDispatcher[] networkDispatchers;
    private final ResponseDelivery responseDelivery;
    private List<Object> finishedListeners = new ArrayList<Object>();

    /**
     * Creates the worker pool. Processing will not begin until {@link #start()} is called.
     *
     * @param cache A Cache used by the dispatchers.
     * @param network A Network interface for performing HTTP requests.
     * @param threadPoolSize Number of network dispatcher threads to create.
     * @param delivery A ResponseDelivery interface for posting responses and errors.
     */
    public RequestQueue(
            Cache cache, Network network, int threadPoolSize, ResponseDelivery delivery) {
        this.cache = cache;
        this.network = network;
        // The array length fixes how many network dispatcher threads start() creates. Slots stay
        // null until start(), and a size of zero means no network threads run.
        this.networkDispatchers = new NetworkDispatcher[threadPoolSize];
        this.responseDelivery = delivery;
    }

    /**
     * Creates the worker pool. Processing will not begin until {@link #start()} is called.
     *
     * @param cache A Cache used by the dispatchers.
     * @param network A Network interface for performing HTTP requests.
     * @param threadPoolSize Number of network dispatcher threads to create.
     */
    public RequestQueue(Cache cache, Network network, int threadPoolSize) {
        this(cache, network, threadPoolSize, new ExecutorDelivery(new Handler(Looper.getMainLooper())));
    }

    public interface RequestFilter {
        boolean apply(Request<?> request);
    }

    /**
     * Adds a Request to the dispatch queue.
     *
     * @param request The request to service
     * @return The passed-in request
     */
    public <T> Request<T> add(Request<T> request) {
        // Tag the request as belonging to this queue and add it to the set of current requests.
        request.setRequestQueue(this);
        // The request must be in this set before it reaches any queue, so that cancelAll can see
        // it and finish can remove it.
        synchronized (currentRequests) {
            currentRequests.add(request);
        }

        // Process requests in the order they are added.
        request.setSequence(getSequenceNumber());

        // If the request is uncacheable, skip the cache queue and go straight to the network.
        if (!request.shouldCache()) {
            // Uncacheable requests never touch waitingRequests, so identical uncacheable requests
            // all go to the network and finish() releases nothing for them.
            networkQueue.add(request);
            return request;
        }

        // Insert request into stage if there's already a request with the same cache key in flight.
        synchronized (waitingRequests) {
            String cacheKey = request.getCacheKey();
            if (waitingRequests.containsKey(cacheKey)) {
                // There is already a request in flight. Queue up.
                Queue<Request<?>> stagedRequests = waitingRequests.get(cacheKey);
                // A key mapped to null means one request is in flight with none staged, so the
                // first duplicate creates the queue.
                if (stagedRequests == null) {
                    stagedRequests = new LinkedList<>();
                }
                stagedRequests.add(request);
                // The put is needed because a newly created queue is not yet in the map.
                waitingRequests.put(cacheKey, stagedRequests);
                if (Logger.DEBUG) {
                    Logger.debug("Request for cacheKey=%s is in flight, putting on hold.", cacheKey);
                }
            } else {
                // Insert 'null' queue for this cacheKey, indicating there is now a request in
                // flight.
                waitingRequests.put(cacheKey, null);
                // Only the first request for a key reaches the cache queue. Later ones wait here
                // until finish() is called for that key.
                cacheQueue.add(request);
            }
            return request;
        }
    }

    /** Starts the dispatchers in this queue. */
    public void start() {
        // Quitting the previous threads first means a second start() leaves no old dispatchers
        // consuming the same queues.
        stop(); // Make sure any currently running dispatchers are stopped.

        // Create the cache dispatcher, then the network dispatchers (and corresponding threads)
        // up to the pool size.
        dispatcher = new CacheDispatcher(cacheQueue, networkQueue, cache, responseDelivery);
        dispatcher.start();

        // All network dispatchers take from the same networkQueue, so requests are spread across
        // whichever thread is free.
        for (int i = 0; i < networkDispatchers.length; i++) {
            NetworkDispatcher networkDispatcher =
                    new NetworkDispatcher(networkQueue, network, cache, responseDelivery);
            networkDispatchers[i] = networkDispatcher;
            networkDispatcher.start();
        }
    }

    /**
     * Cancels all requests in this queue for which the given filter applies.
     *
     * @param filter The filtering function to use
     */
    public void cancelAll(RequestFilter filter) {
        // The lock is held for the whole loop, so add and finish on other threads block until
        // every filter call and cancel has returned.
        synchronized (currentRequests) {
            for (Request<?> request : currentRequests) {
                if (filter.apply(request)) {
                    request.cancel();
                }
            }
        }
    }

    /** Stops the cache and network dispatchers. */
    public void stop() {
        // Dispatchers exist only after start(), so stop() before start() quits nothing.
        if (dispatcher != null) {
            dispatcher.quit();
        }
        for (int i = 0; i < networkDispatchers.length; i++) {
            if (networkDispatchers[i] != null) {
                networkDispatchers[i].quit();
            }
        }
    }

    /**
     * Removes a finished request and releases the requests waiting on its cache key.
     *
     * @param request request done or canceled
     * @param <T> request type
     */
    <T> void finish(Request<T> request) {
        // Remove from the set of requests currently being processed.
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
        synchronized (finishedListeners) {
            for (Object listener : finishedListeners) {
            }
        }

        // If the request is cacheable, release the requests waiting on its cache key.
        if (request.shouldCache()) {
            synchronized (waitingRequests) {
                String cacheKey = request.getCacheKey();
                // Removing the key, not just emptying its queue, marks it as no longer in flight.
                // The next add for this key then goes to the cache queue again.
                Queue<Request<?>> waitingRequests = this.waitingRequests.remove(cacheKey);
                if (waitingRequests != null) {
                    if (Logger.DEBUG) {
                        Logger.debug(
                                "Releasing %d waiting requests for cacheKey=%s.",
                                waitingRequests.size(), cacheKey);
                    }
                    // Process all queued up requests.
                    cacheQueue.addAll(waitingRequests);
                }
            }
        }
    }

    /** Gets a sequence number. */
    public int getSequenceNumber() {
        // Thread-safe without a lock. The first number handed out is 1.
        return sequenceGenerator.incrementAndGet();
    }
}
