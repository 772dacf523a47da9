/*
 * Keeps a resume counter inside the owner's persisted envelope and later drains it into a
 * two-bucket enumerated histogram. incrementResumeCount adds one to count and saves the owner,
 * unless skipNextIncrement is set; that flag swallows one call and then clears itself. flush
 * records count into bucket 0 and total into bucket 1, zeroes each nonzero value, and saves only
 * if at least one of them changed.
 */
package unnamed;

final class AppResumeTracker {
    final Storage owner;
    boolean skipNextIncrement;
    private UploadRequest appResumeHistogram;

    AppResumeTracker(final Storage owner) {
        this.owner = owner;
    }

    static int nullToZero(final Integer n) {
        if (n == null) {
            return 0;
        }
        return n;
    }

    private UploadRequest getHistogram() {
        // The histogram is created on first use and reused after that.
        if (appResumeHistogram == null) {
            appResumeHistogram = HistogramFactory.enumeratedHistogram("AppResumeStatus", 2);
        }
        return appResumeHistogram;
    }

    final void incrementResumeCount() {
        if (skipNextIncrement) {
            skipNextIncrement = false;
            return;
        }
        getExtraInfo().count = nullToZero(getExtraInfo().count) + 1;
        owner.save();
    }

    /**
     * Creates the extra block on demand, so callers can read and write count or total without null
     * checks on the envelope.
     */
    final LogProtos.ExtraInfo getExtraInfo() {
        if (owner.envelope.extra == null) {
            owner.envelope.extra = new LogProtos.ExtraInfo();
        }
        return owner.envelope.extra;
    }

    final void flush() {
        boolean changed = false;
        // Null and zero both mean there is nothing to record, so an absent field never adds a zero
        // sample.
        final int nullToZero = nullToZero(getExtraInfo().count);
        if (nullToZero != 0) {
            this.getHistogram().recordTimes(0, nullToZero);
            getExtraInfo().count = 0;
            changed = true;
        }
        final int nullToZero2 = nullToZero(getExtraInfo().total);
        if (nullToZero2 != 0) {
            this.getHistogram().recordTimes(1, nullToZero2);
            getExtraInfo().total = 0;
            changed = true;
        }
        if (changed) {
            owner.save();
        }
    }
}
