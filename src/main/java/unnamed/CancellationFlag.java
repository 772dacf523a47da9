package unnamed;

/** A Disposable that only remembers that it was cancelled; the ad requests check it before they answer. */
final class CancellationFlag implements Disposable {

    volatile boolean cancelled;

    @Override
    public void cancel() {
        cancelled = true;
    }
}
