package unnamed;

final class LogLineSink extends ayb implements axq<String, awa> {

    final AppLogger logger;

    LogLineSink(AppLogger logger) {
        super(1);
        this.logger = logger;
    }

    /**
     * Forwards each finished log block to the AppLogger as one message.
     */
    @Override
    public final awa invoke(String str) {
        aya.if__2(str, "it");
        AppLogger.LoggerHelper.logMessage(logger, str);
        return awa.do__2;
    }
}
