package unnamed;

/** Receives the one value, or the error, of a Single2. */
public interface SingleObserver2<T> {
    void onSuccess(T value);

    void onError(Throwable error);
}
