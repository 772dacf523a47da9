package unnamed;

import android.content.Context;

/**
 * Rolls the file over and logs a failure.
 */
public final
class FileRollOverTask implements Runnable {

private final Context ctx;
private final FileRollOver roller;

public
FileRollOverTask(Context ctx, FileRollOver roller) {
    this.ctx = ctx;
    this.roller = roller;
}

@Override
public final
void run() {
    // Any Exception, not only IOException, is logged here, so a failed roll-over never propagates
    // out of run.
    try {
        AppUtils.logDebug(ctx);

        // Cancel the time-based roll-over if no roll-over took place
        if (!roller.rollFileOver()) roller.cancelTimeBasedFileRollOver();
    }

    catch (Exception e) {
        AppUtils.logError(ctx, "Failed to roll over file");
    }
}

}
