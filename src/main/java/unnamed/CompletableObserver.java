package unnamed;

/** Receives the end, or the error, of a Completable2. */
public interface CompletableObserver {
    void onComplete();

    void onError(Throwable error);
}
