package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the latest value and sends it, then every new one, to each subscriber. */
public final class Subject<T> extends Observable2<T> {

    private final CopyOnWriteArrayList<Consumer<? super T>> consumers = new CopyOnWriteArrayList<>();
    private volatile T value;
    private volatile boolean hasValue;

    private Subject() {
    }

    public static <T> Subject<T> create() {
        return new Subject<>();
    }

    public static <T> Subject<T> createDefault(T value) {
        Subject<T> subject = new Subject<>();
        subject.value = value;
        subject.hasValue = true;
        return subject;
    }

    public T getValue() {
        return value;
    }

    public boolean hasValue() {
        return hasValue;
    }

    /** Forgets the held value; subscribers stay. */
    public void clear() {
        hasValue = false;
        value = null;
    }

    /** Ends the stream: the subscribers are let go and no value is held. */
    public void onComplete() {
        consumers.clear();
        clear();
    }

    public static <T> Subject<T> createCompleted() {
        return new Subject<>();
    }

    public void onEvent(T next) {
        value = next;
        hasValue = true;
        for (Consumer<? super T> consumer : consumers) {
            consumer.call(next);
        }
    }

    @Override
    public Disposable subscribe(Consumer<? super T> onEvent) {
        consumers.add(onEvent);
        if (hasValue) {
            onEvent.call(value);
        }
        return () -> consumers.remove(onEvent);
    }
}
