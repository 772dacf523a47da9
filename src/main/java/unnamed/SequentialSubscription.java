package unnamed;

/** Holds one Disposable at a time: replace cancels the previous one, and after cancel every new one is cancelled at once. */
public final class SequentialSubscription implements Disposable {

    private Disposable current = Disposable.EMPTY;
    private boolean cancelled;

    public synchronized void replace(Disposable next) {
        if (cancelled) {
            next.cancel();
            return;
        }
        current.cancel();
        current = next;
    }

    /** Cancels the held one and holds nothing. */
    public void clear() {
        replace(Disposable.EMPTY);
    }

    @Override
    public void cancel() {
        Disposable last;
        synchronized (this) {
            cancelled = true;
            last = current;
            current = Disposable.EMPTY;
        }
        last.cancel();
    }

    public void unsubscribe() {
        cancel();
    }
}
