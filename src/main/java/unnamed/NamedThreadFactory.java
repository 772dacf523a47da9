package unnamed;

import java.util.concurrent.ThreadFactory;

/** Threads named after their pool. */
public final class NamedThreadFactory {

    private NamedThreadFactory() {
    }

    public static ThreadFactory create(String name) {
        return task -> {
            Thread thread = new Thread(task, name);
            thread.setDaemon(true);
            return thread;
        };
    }
}
