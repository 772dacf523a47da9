package com.yandex.strannik.internal.async2;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A computation that runs when subscribed to: where it was subscribed, or on a background thread
 * with its result delivered on the main thread (asBackground).
 */
public abstract class Task<T> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Computes the value; an exception is the task's error. */
    protected abstract T call() throws Exception;

    @NonNull
    public static <T> Task<T> fromCallable(@NonNull final Callable<T> callable) {
        return new Task<T>() {
            @Override
            protected T call() throws Exception {
                return callable.call();
            }
        };
    }

    /** Runs the work on a background thread. */
    @NonNull
    public static Cancelable runAsync(@NonNull Runnable runnable) {
        final Future<?> future = EXECUTOR.submit(runnable);
        return new Cancelable() {
            @Override
            public void cancel() {
                future.cancel(true);
            }
        };
    }

    /** The same computation on a background thread, reporting on the main thread. */
    @NonNull
    public Task<T> asBackground() {
        final Task<T> upstream = this;
        return new Task<T>() {
            @Override
            protected T call() throws Exception {
                return upstream.call();
            }

            @NonNull
            @Override
            public Cancelable subscribe(@NonNull final ResultConsumer<? super T> onResult,
                                        @NonNull final ResultConsumer<? super Throwable> onError) {
                final Subscription<T> subscription = new Subscription<>(onResult, onError);
                final Future<?> future = EXECUTOR.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final T value = upstream.call();
                            MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    subscription.deliver(value);
                                }
                            });
                        } catch (final Throwable error) {
                            MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    subscription.fail(error);
                                }
                            });
                        }
                    }
                });
                return new Cancelable() {
                    @Override
                    public void cancel() {
                        subscription.cancel();
                        future.cancel(true);
                    }
                };
            }
        };
    }

    /** Runs the task here and now, reporting to one of the two consumers. */
    @NonNull
    public Cancelable subscribe(@NonNull ResultConsumer<? super T> onResult,
                                @NonNull ResultConsumer<? super Throwable> onError) {
        Subscription<T> subscription = new Subscription<>(onResult, onError);
        T value;
        try {
            value = call();
        } catch (Throwable error) {
            subscription.fail(error);
            return subscription;
        }
        subscription.deliver(value);
        return subscription;
    }

    private static final class Subscription<T> implements Cancelable {

        private final ResultConsumer<? super T> onResult;

        private final ResultConsumer<? super Throwable> onError;

        private volatile boolean cancelled;

        Subscription(ResultConsumer<? super T> onResult, ResultConsumer<? super Throwable> onError) {
            this.onResult = onResult;
            this.onError = onError;
        }

        void deliver(T value) {
            if (!cancelled) {
                onResult.accept(value);
            }
        }

        void fail(Throwable error) {
            if (!cancelled) {
                onError.accept(error);
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    /** The upstream's result passed through a transformer. */
    public static final class MapTask<A, B> extends Task<B> {

        private final Task<A> upstream;

        private final Transformer<A, B> transformer;

        public MapTask(@NonNull Task<A> upstream, @NonNull Task<A> source, @NonNull Transformer<A, B> transformer) {
            this.upstream = upstream;
            this.transformer = transformer;
        }

        @Override
        protected B call() throws Exception {
            return transformer.transform(upstream.call());
        }
    }

    /** The task the transformer makes from the upstream's result, run in turn. */
    public static final class FlatMapTask<A, B> extends Task<B> {

        private final Task<A> upstream;

        private final Transformer<A, Task<B>> transformer;

        public FlatMapTask(@NonNull Task<A> upstream, @NonNull Task<A> source,
                           @NonNull Transformer<A, Task<B>> transformer) {
            this.upstream = upstream;
            this.transformer = transformer;
        }

        @Override
        protected B call() throws Exception {
            return transformer.transform(upstream.call()).call();
        }
    }

    /** The upstream's result, shown to a consumer on the way. */
    public static final class PeekTask<A> extends Task<A> {

        private final Task<A> upstream;

        private final ResultConsumer<A> consumer;

        public PeekTask(@NonNull Task<A> upstream, @NonNull Task<A> source, @NonNull ResultConsumer<A> consumer) {
            this.upstream = upstream;
            this.consumer = consumer;
        }

        @Override
        protected A call() throws Exception {
            A value = upstream.call();
            consumer.accept(value);
            return value;
        }
    }
}
