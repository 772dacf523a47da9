package unnamed;

import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/** The app's RxJava schedulers. */
public final class AppSchedulers {

    private static final Scheduler SINGLE = Schedulers.from(Executors.newSingleThreadExecutor(NamedThreadFactory.create("AppSingle")));

    private AppSchedulers() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler single() {
        return SINGLE;
    }
}
