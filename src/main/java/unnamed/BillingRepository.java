/*
 * Looks up store prices for products synchronously. The caller's thread splits the products by
 * type and issues one SKU-details query per type through a lazily built GoogleBillingClient. It
 * then blocks on a latch until the success or failure callback fires. The billing client is
 * created on a dedicated HandlerThread, which runOnHandlerThread starts on first use and which
 * hands results back through an Exchanger. Each returned SKU is paired with its requested product
 * by id and turned into an InAppProduct2 carrying the amount. A static counter numbers instances,
 * and a static concurrent map is shared by all instances.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Exchanger;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Ref;
import kotlin.reflect.KProperty;

public final class BillingRepository {
    /**
     * Reflection descriptors for the two lazily delegated properties, the billing client and the
     * database.
     */
    static final KProperty[] delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BillingRepository.class), "billingClient", "getBillingClient()Lcom/yandex/music/payment/model/google/GoogleBillingClient;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BillingRepository.class), "db", "getDb()Lcom/yandex/music/payment/model/google/GooglePaymentDb;"))};
    public static final BillingRepository.Companion Companion = new BillingRepository.Companion((byte)0);
    /**
     * Shared across all instances; incrementAndGet in the constructor gives the first repository
     * id 1, the second 2, and so on.
     */
    private static final AtomicInteger idCounter = new AtomicInteger();
    private final String publicKey;
    private final SignatureVerifier verifier;
    private final Logger logger;
    private final int clientId;
    /**
     * Started only on first use by runOnHandlerThread, not in the constructor; the billing client
     * is constructed on this thread.
     */
    private final HandlerThread handlerThread;
    /**
     * Holds a ClientProvider, so the first getClient call builds the client on the handler thread
     * and later calls reuse it.
     */
    private final Lazy clientProvider$delegate;
    /**
     * Holds a DbProvider; the database is created on first access only.
     */
    private final Lazy dbProvider$delegate;
    /**
     * Static, so one map is shared by every repository instance; it is handed out through
     * access$getProductCache$cp.
     */
    private static final ConcurrentHashMap productCache;

    /**
     * Blocks the calling thread for up to two billing round trips; only ONE_TIME and SUBSCRIPTION
     * products are queried. Example: for input [subA, oneB] the result is oneB's entry followed by
     * subA's. Retries are posted to the main looper, so a call made on the main thread would keep
     * them from running while it waits.
     */
    public final Collection<InAppProduct2> getProductDetails(Collection<IncompleteInAppProduct> products) throws InterruptedException {
        Intrinsics.checkNotNullParameter(products, "products");
        // Empty input returns the shared empty list without touching the billing client.
        if (products.isEmpty()) {
            return (Collection)EmptyList.INSTANCE;
        } else {
            ArrayList<InAppProduct2> resultList = new ArrayList<>(products.size());
            Iterable iterable = (Iterable)products;
            Collection selected = (Collection)(new ArrayList());
            Iterator iterator = iterable.iterator();

            Object element;
            while(iterator.hasNext()) {
                element = iterator.next();
                if (((IncompleteInAppProduct)element).type == ProductType.ONE_TIME) {
                    selected.add(element);
                }
            }

            // One-time products are queried with SKU type inapp, and their results come first in
            // the list.
            resultList.addAll(this.fetchSkuDetails((Collection)((List)selected), "inapp"));
            selected = (Collection)(new ArrayList());
            iterator = iterable.iterator();

            while(iterator.hasNext()) {
                element = iterator.next();
                if (((IncompleteInAppProduct)element).type == ProductType.SUBSCRIPTION) {
                    selected.add(element);
                }
            }

            // Subscriptions are queried second with type subs; an empty selection returns at once
            // from fetchSkuDetails.
            resultList.addAll(this.fetchSkuDetails((Collection)((List)selected), "subs"));
            return (Collection)resultList;
        }
    }

    /**
     * Runs the query through BillingRetrier and waits for it. The result starts as an empty list,
     * so a failure after retries run out yields an empty collection rather than an exception.
     */
    private final Collection<InAppProduct2> fetchSkuDetails(final Collection<IncompleteInAppProduct> products, String skuType) throws InterruptedException {
        if (products.isEmpty()) {
            return (Collection)EmptyList.INSTANCE;
        } else {
            // Count of one: whichever runs, the success handler or CountDownCallback, releases it.
            final CountDownLatch latch = new CountDownLatch(1);
            final Ref.ObjectRef result = new Ref.ObjectRef();
            // Default returned if the query fails or reports no SKUs; the latch makes the
            // callback's later write visible to the thread returning from await.
            result.element = (Collection)EmptyList.INSTANCE;
            // Matches each returned SKU to its product and releases the waiting thread.
            final class SkuResultHandler extends Lambda implements Function1 {
                SkuResultHandler() {
                    super(1);
                }

                @Override
                public final Object invoke(Object o) {
                    List skus = (List) o;
                    Intrinsics.checkNotNullParameter(skus, "skus");
                    // An empty SKU list keeps the empty default.
                    if (!skus.isEmpty()) {
                        Ref.ObjectRef target = result;
                        Iterable iterable = (Iterable) skus;
                        Collection billingProducts = (Collection) new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                        for (SkuDetails skuDetails : (Iterable<SkuDetails>) iterable) {
                            // Linear search for the first product whose id equals the SKU string;
                            // with duplicate ids the earliest product wins.
                            Iterator iterator = ((Iterable) products).iterator();
                            Object match;
                            do {
                                if (!iterator.hasNext()) {
                                    match = null;
                                    break;
                                }
                                match = iterator.next();
                            } while (!Intrinsics.areEqual(((IncompleteInAppProduct) match).productId, skuDetails.getSku()));
                            // A returned SKU that matches no requested product raises
                            // NullPointerException inside this callback.
                            if (match == null) {
                                Intrinsics.throwNpe();
                            }
                            billingProducts.add(toBillingProduct((IncompleteInAppProduct) match, skuDetails));
                        }
                        // Result order follows the order of returned SKUs, not the order of the
                        // input products.
                        target.element = (Collection) (List) billingProducts;
                    }
                    // Counted down only after the result is stored, so the waiting thread never
                    // reads a half-built list.
                    latch.countDown();
                    return Unit.INSTANCE;
                }
            }
            // On success the SKUs go to SkuResultHandler; on final failure the response code goes
            // to CountDownCallback, which only releases the latch.
            this.getClient().executeAction((Function2)(new SkuQuery(products, skuType)), (Function1)(new SkuResultHandler()), (Function1)(new CountDownCallback(latch)));
            // Blocks until one of the two callbacks runs; there is no timeout.
            latch.await();
            return (Collection)result.element;
        }
    }

    /**
     * The first call triggers ClientProvider, which builds the client on the handler thread and
     * blocks until it is ready.
     */
    private final GoogleBillingClient getClient() {
        return (GoogleBillingClient)this.clientProvider$delegate.getValue();
    }

    public BillingRepository(Context context, String publicKey, SignatureVerifier verifier, Logger logger) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(publicKey, "publicKey");
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.publicKey = publicKey;
        this.verifier = verifier;
        this.logger = logger;
        this.clientId = idCounter.incrementAndGet();
        // Created but not started here.
        this.handlerThread = new HandlerThread("googleBillingThread");
        this.clientProvider$delegate = LazyKt.lazy((Function0)(new ClientProvider(this, context)));
        this.dbProvider$delegate = LazyKt.lazy((Function0)(new DbProvider(context)));
    }

    static {
        productCache = new ConcurrentHashMap();
    }

    /**
     * Copies every product field unchanged and adds the amount that AmountsKt derives from the SKU
     * details.
     */
    public static final InAppProduct2 toBillingProduct(IncompleteInAppProduct $receiver, SkuDetails skuDetails) {
        return new InAppProduct2($receiver.productId, $receiver.type, $receiver.durationDays, $receiver.duration, $receiver.trialDurationDays, $receiver.trialDuration, $receiver.description, $receiver.available, $receiver.trialAvailable, $receiver.plusSubscription, AmountsKt.skuDetailsToAmount(skuDetails));
    }

    /**
     * Runs action on the handler thread and returns its result to the caller, rethrowing any
     * throwable without wrapping.
     */
    public static final Object runOnHandlerThread(BillingRepository $receiver, Function0 action) {
        try {
            // Already on the handler thread: run inline, because posting and then waiting on the
            // Exchanger would block the very thread that must run the task.
            if ($receiver.handlerThread == Thread.currentThread()) {
                return action.invoke();
            } else {
                // Lazy start; getLooper below then waits until the started thread has its looper
                // ready.
                if (!$receiver.handlerThread.isAlive()) {
                    $receiver.handlerThread.start();
                }

                // A fresh Exchanger per call pairs this thread with the posted ExchangeTask, which
                // offers the action's result while this side offers null.
                Exchanger exchanger = new Exchanger();
                (new Handler($receiver.handlerThread.getLooper())).post((Runnable)(new ExchangeTask(exchanger, action)));
                return exchanger.exchange(null);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Throws the given throwable as is, checked or not; the return type only lets callers write
     * throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final ConcurrentHashMap access$getProductCache$cp() {
        return productCache;
    }

    /**
     * Holds no state; the byte constructor argument is ignored.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
