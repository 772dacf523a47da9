package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Holds Disposables and cancels them all on clear. */
public final class CompositeDisposable {

    private final List<Disposable> disposables = new ArrayList<>();

    public synchronized void add(Disposable disposable) {
        disposables.add(disposable);
    }

    public void clear() {
        List<Disposable> held;
        synchronized (this) {
            held = new ArrayList<>(disposables);
            disposables.clear();
        }
        for (Disposable disposable : held) {
            disposable.cancel();
        }
    }
}
