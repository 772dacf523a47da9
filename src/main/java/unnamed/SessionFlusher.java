/*
 * Holds the one open session and flushes it. Flushing marks the session flushed, moves the
 * collected histogram entries into its report, empties the builder, serializes the report and adds
 * any non-empty bytes to the sampler's secondary cache, since version is always 1. The holder is
 * then cleared, so setSession may be called again.
 */
package unnamed;

class SessionFlusher {
    /* package */ MetricsSession session;

    final void setSession(MetricsSession session) {
        assert this.session == null;
        this.session = session;
    }

    final void flush(CompositeSampler sampler) {
        assert session != null;
        MetricsSession session = this.session;
        assert !session.flushed;
        session.flushed = true;
        final HistogramEntryBuilder eventLog = session.eventLog;

        HistogramEntries.HistogramEntry[] idList = eventLog.entries.toArray(new HistogramEntries.HistogramEntry[eventLog.entries.size()]);
        session.report.entries = idList;
        eventLog.entries.clear();

        MetricsSession session2 = this.session;
        assert session2.flushed;
        byte[] payload = HistogramProtos.HistogramMessage.toByteArray(session2.report);
        if (payload != null && payload.length > 0) {
            switch (session.version) {
                case 0: {
                    sampler.primaryCache.addLog(payload);
                    break;
                }
                case 1: {
                    sampler.secondaryCache.addLog(payload);
                    break;
                }
                default: {
                    assert false;
                }
            }
        }
        // Cleared even when the payload was null or empty, so in that case the report is dropped.
        this.session = null;
    }
}
