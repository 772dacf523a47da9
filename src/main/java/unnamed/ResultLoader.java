package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Loads one result for a screen and keeps it across the screen's recreation: the running or
 * finished load is held by a retained fragment under the key, so a recreated screen reattaches to
 * it instead of loading again.
 */
public final class ResultLoader<T> {

    private final Observable<T> source;
    private final FragmentManager fragments;
    private final String key;
    private final BehaviorSubject<Observable<T>> requests = BehaviorSubject.create();

    /** The result of the current load. */
    public final Observable<T> result = requests.switchMap(request -> request);

    public ResultLoader(Observable<T> source, FragmentActivity activity, String key) {
        this.source = source;
        this.fragments = activity.getSupportFragmentManager();
        this.key = key;
    }

    /** Starts a new load. */
    public Observable<T> load() {
        Holder holder = holder();
        holder.request = source.cache();
        requests.onNext(holder.<T>request());
        return result;
    }

    /** Takes up the load kept for the key, or starts one when none is kept. */
    public Observable<T> reattach() {
        Holder holder = holder();
        if (holder.request == null) {
            return load();
        }
        requests.onNext(holder.<T>request());
        return result;
    }

    private Holder holder() {
        Fragment fragment = fragments.findFragmentByTag(key);
        if (fragment instanceof Holder) {
            return (Holder) fragment;
        }
        Holder holder = new Holder();
        fragments.beginTransaction().add(holder, key).commitAllowingStateLoss();
        return holder;
    }

    /** Keeps a load while its screen is recreated. */
    public static final class Holder extends Fragment {
        Observable<?> request;

        public Holder() {
            setRetainInstance(true);
        }

        @SuppressWarnings("unchecked")
        <T> Observable<T> request() {
            return (Observable<T>) request;
        }
    }
}
