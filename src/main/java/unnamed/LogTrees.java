package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The trees that the Logger facade writes to; RotorApp plants its tree here at start-up. */
public final class LogTrees {

    /** A destination of log lines. */
    public abstract static class Tree {
        protected abstract void log(int priority, String tag, String message, Throwable t);
    }

    public static final List<Tree> TREES = new ArrayList<>();
    public static volatile Tree[] treeArray = new Tree[0];

    /** The facade itself, which may not be planted into itself. */
    public static final Tree ROOT_TREE = new Tree() {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            for (Tree tree : treeArray) {
                tree.log(priority, tag, message, t);
            }
        }
    };

    private LogTrees() {
    }

    static void plant(Tree tree) {
        if (tree == ROOT_TREE) {
            throw new IllegalArgumentException("Cannot plant Timber into itself.");
        }
        synchronized (TREES) {
            if (!TREES.contains(tree)) {
                TREES.add(tree);
                treeArray = TREES.toArray(new Tree[TREES.size()]);
            }
        }
    }

    static void log(int priority, Throwable t, String message, Object... args) {
        if (treeArray.length == 0) {
            return;
        }
        if (message != null && args != null && args.length > 0) {
            message = String.format(Locale.US, message, args);
        }
        if (t != null) {
            message = message == null ? Log.getStackTraceString(t) : message + "\n" + Log.getStackTraceString(t);
        }
        ROOT_TREE.log(priority, "Radio", message, t);
    }
}
