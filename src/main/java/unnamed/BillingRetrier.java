/*
 * Runs one billing action with retries. execute connects the client if needed and invokes the
 * action with a callback; the callback or the setup listener then picks success, a delayed retry,
 * or failure. Code 0 counts as success, and codes 6, 2 and -1 are retried while attempts remain.
 * Any other code goes straight to the fail action. Retries post execute to the main looper with a
 * delay that grows by one second per attempt, and setup failures and action failures share the
 * same attempt counter.
 */
package unnamed;

import android.os.Handler;

import com.android.billingclient.api.BillingClientStateListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class BillingRetrier<T> {
    static final KProperty[] delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BillingRetrier.class), "handler", "getHandler()Landroid/os/Handler;"))};
    /**
     * With attempt starting at 1, this allows at most three runs of execute: the first run plus
     * two retries.
     */
    private final int maxRetries;
    /**
     * Base delay; the actual delay is this value times the new attempt number, so 2000 ms and then
     * 3000 ms.
     */
    private final long retryDelayMs;
    /**
     * Incremented only by scheduleRetry and never reset, so one retrier instance serves one
     * action.
     */
    private int attempt;
    /**
     * Main-looper handler, created only when the first retry is scheduled.
     */
    private final Lazy handler$delegate;
    /**
     * The same callback is passed to the action on every run and routes results back into this
     * retrier.
     */
    private final Callback<T> callback;
    private final GoogleBillingClient billingClient;
    /**
     * Receives the callback and the client; it must eventually call onResult for success, retry or
     * failure to happen.
     */
    private final Function2<Callback<T>, GoogleBillingClient, Unit> action;
    private final Function1<T, Unit> successAction;
    /**
     * Receives the final failing response code.
     */
    private final Function1<Integer, Unit> failAction;

    /**
     * Called by GoogleBillingClient.executeAction and again by each scheduled retry.
     */
    public final void execute() {
        // If the underlying client is already connected, the action runs at once on the calling
        // thread.
        if (this.billingClient.billingClient.isReady()) {
            this.action.invoke(this.callback, this.billingClient);
            return;
        }
        GoogleBillingClient client = this.billingClient;
        // Otherwise the action waits for connection setup and is run from this listener.
        BillingClientStateListener listener = new BillingClientStateListener() {
            @Override
            public final void onBillingSetupFinished(int responseCode) {
                // Setup succeeded: run the action with the shared callback.
                if (responseCode == 0) {
                    BillingRetrier.getAction(BillingRetrier.this).invoke(BillingRetrier.getCallback(BillingRetrier.this), BillingRetrier.getBillingClient(BillingRetrier.this));
                } else if (BillingRetrier.getAttempt(BillingRetrier.this) < BillingRetrier.getMaxRetries(BillingRetrier.this) && BillingRetrier.isRetryCode(responseCode)) {
                    // Setup failed with a retryable code while attempts remain, so the whole
                    // execute, reconnection included, is scheduled again.
                    BillingRetrier.scheduleRetry(BillingRetrier.this);
                } else {
                    // Non-retryable code or no attempts left: the setup code is reported as the
                    // failure.
                    BillingRetrier.getFailAction(BillingRetrier.this).invoke(responseCode);
                }
            }

            // A later disconnect triggers no action, retry or failure here.
            @Override
            public final void onBillingServiceDisconnected() {
            }
        };
        client.billingClient.startConnection(listener);
    }

    public BillingRetrier(GoogleBillingClient billingClient, Function2<? super Callback<T>, ? super GoogleBillingClient, Unit> action, Function1<? super T, Unit> successAction, Function1<? super Integer, Unit> failAction) {
        Intrinsics.checkNotNullParameter(billingClient, "billingClient");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(successAction, "successAction");
        Intrinsics.checkNotNullParameter(failAction, "failAction");
        this.billingClient = billingClient;
        this.action = (Function2<Callback<T>, GoogleBillingClient, Unit>) (Function2) action;
        this.successAction = (Function1<T, Unit>) successAction;
        this.failAction = (Function1<Integer, Unit>) failAction;
        // Fixed policy: no constructor parameter changes these three values.
        this.maxRetries = 3;
        this.retryDelayMs = 1000L;
        this.attempt = 1;
        // MainHandlerFactory builds a Handler on the main looper.
        this.handler$delegate = LazyKt.lazy((Function0)MainHandlerFactory.INSTANCE);
        this.callback = new Callback<T>() {
            public final void onResult(int responseCode, T data) {
                try {
                    if (responseCode == 0) {
                        Function1 success = BillingRetrier.getSuccessAction(BillingRetrier.this);
                        // Success with null data becomes a BillingException naming the action
                        // instead of reaching successAction.
                        if (data == null) {
                            throw (Throwable)(new BillingException("Internal exception: " + BillingRetrier.getAction(BillingRetrier.this), 2));
                        }
                        success.invoke(data);
                    } else if (BillingRetrier.getAttempt(BillingRetrier.this) < BillingRetrier.getMaxRetries(BillingRetrier.this) && BillingRetrier.isRetryCode(responseCode)) {
                        // Same retry rule as for setup failures; the retry reruns execute, so the
                        // action is invoked again with this callback.
                        BillingRetrier.scheduleRetry(BillingRetrier.this);
                    } else {
                        BillingRetrier.getFailAction(BillingRetrier.this).invoke(responseCode);
                    }

                } catch (Throwable thrown) {
                    // Rethrows whatever the success or fail action threw, without wrapping.
                    throw rethrow(thrown);
                }
            }

            private <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
                throw (E) thrown;
            }
        };
    }

    public static final GoogleBillingClient getBillingClient(BillingRetrier $receiver) {
        return $receiver.billingClient;
    }

    public static final Callback getCallback(BillingRetrier $receiver) {
        return $receiver.callback;
    }

    public static final int getAttempt(BillingRetrier $receiver) {
        return $receiver.attempt;
    }

    public static final int getMaxRetries(BillingRetrier $receiver) {
        return $receiver.maxRetries;
    }

    /**
     * Example: after the first failure, attempt goes from 1 to 2 and execute is posted 2000 ms
     * later; after the second, from 2 to 3 with a 3000 ms delay.
     */
    public static final void scheduleRetry(BillingRetrier $receiver) {
        ++$receiver.attempt;
        Handler handler = (Handler)$receiver.handler$delegate.getValue();
        Function0 retry = (Function0)(new ExecuteReference($receiver));
        // ActionRunnable wraps an ExecuteReference so the Handler can call execute.
        handler.postDelayed((Runnable)(new ActionRunnable(retry)), $receiver.retryDelayMs * (long)$receiver.attempt);
    }

    /**
     * Only these three codes are retried; code 0 is handled before this check by both callers.
     */
    public static final boolean isRetryCode(int responseCode) {
        return responseCode == 6 || responseCode == 2 || responseCode == -1;
    }

    public static final Function2 getAction(BillingRetrier $receiver) {
        return $receiver.action;
    }

    public static final Function1 getSuccessAction(BillingRetrier $receiver) {
        return $receiver.successAction;
    }

    public static final Function1 getFailAction(BillingRetrier $receiver) {
        return $receiver.failAction;
    }

    /**
     * Receives the response code and, for success, the data passed on to successAction.
     */
    public interface Callback<T> {
        void onResult(int responseCode, T data);
    }
}
