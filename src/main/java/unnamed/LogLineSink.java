/*
 * Adapts the application Logger to the Function1 sink that HttpLoggingInterceptor calls with each
 * finished request or response block.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LogLineSink extends Lambda<Unit> implements Function1<String, Unit> {

    final Logger logger;

    LogLineSink(Logger logger) {
        // 1 is the lambda's arity, matching its single String argument.
        super(1);
        this.logger = logger;
    }

    /**
     * Forwards each finished log block to the Logger as one message.
     */
    @Override
    public final Unit invoke(String str) {
        Intrinsics.checkParameterIsNotNull(str, "it");
        Logger.LoggerHelper.logMessage(logger, str);
        return Unit.INSTANCE;
    }
}
