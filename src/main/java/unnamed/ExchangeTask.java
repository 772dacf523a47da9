/*
 * Posted to the handler thread by runOnHandlerThread: it runs the action there and hands the
 * result to the waiting caller through the shared Exchanger.
 */
package unnamed;

import java.util.concurrent.Exchanger;

import kotlin.jvm.functions.Function0;

final class ExchangeTask implements Runnable {
    final Exchanger exchanger;
    final Function0 action;

    public final void run() {
        try {
            this.exchanger.exchange(this.action.invoke());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    ExchangeTask(Exchanger exchanger, Function0 action) {
        this.exchanger = exchanger;
        this.action = action;
    }

    /**
     * Rethrows unchanged, checked exceptions included.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
