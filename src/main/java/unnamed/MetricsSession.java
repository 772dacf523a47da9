/*
 * Builds one metrics report. The constructor fills the client id, the launch count and a device
 * summary (channel, locale, package, ABI, memory, model, OS). fillSessionInfo may run once per
 * session and adds the upload URL, client id, screen, CPU, provider key-value entries and
 * connection state. The connection tracker passed in is read and then reset, so each report
 * carries the change seen since the previous one. Histogram entries collect in eventLog until
 * SessionFlusher moves them into the report.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.yandex.pulse.R;

class MetricsSession {
    private final Context context;
    private boolean started;

    /* package */ boolean flushed;
    /* package */ final HistogramProtos.HistogramMessage report = new HistogramProtos.HistogramMessage();
    /* package */ final HistogramEntryBuilder eventLog;

    private final LogSource dataProvider;
    /* package */ final int version = 1;

    private final long startTimeMs = SystemClock.elapsedRealtime();

    MetricsSession(Context appContext, String clientId, int absentCounter, LogSource dataProvider, String urlPrefix) {
        context = appContext;
        this.dataProvider = dataProvider;
        eventLog = new HistogramEntryBuilder(urlPrefix);
        // The client id goes into the field named timestamp, and the launch count goes into
        // version.
        report.timestamp = StringUtils.normalize(clientId);
        report.version = absentCounter;

        final AdProtos.AdRequest head = new AdProtos.AdRequest();
        report.summary = head;

        final Context context = this.context;
        final LogSource provider = this.dataProvider;
        final AdProtos.AdRequest proto = this.report.summary;

        String signature = provider.getSignature();
        proto.requestId = signature;

        int channel;
        // Channels 1 to 4 pass through unchanged; any other value is reported as 0.
        switch (provider.getChannel()) {
            case 1: {
                channel = 1;
                break;
            }
            case 2: {
                channel = 2;
                break;
            }
            case 3: {
                channel = 3;
                break;
            }
            case 4: {
                channel = 4;
                break;
            }
            default: {
                channel = 0;
            }
        }
        proto.status = channel;

        String tag = DeviceInfo.getLocaleTag();
        proto.url = tag;

        String packageName = context.getPackageName();
        proto.label = packageName;

        if (proto.creative == null) {
            proto.creative = new AdProtos.AdRequest.Creative2();
        }
        String abi = DeviceInfo.getAbi();
        proto.creative.name = abi;

        // Divides by 1024 twice and truncates, so 4294967296 becomes 4096.
        long memory = DeviceInfo.getTotalMemory() / 1024L / 1024L;
        proto.creative.creativeId = memory;

        String model = DeviceInfo.getModel();
        proto.creative.template = model;

        if (proto.placement == null) {
            proto.placement = new AdProtos.AdRequest.Placement();
        }
        String str = "Android";
        proto.placement.placementId = str;

        String release = DeviceInfo.getOsVersion();
        proto.placement.publisher = release;

        String fingerprint = DeviceInfo.getBuildFingerprint();
        proto.placement.location = fingerprint;
    }

    /**
     * A null or empty entry list leaves slots untouched. Otherwise each entry becomes one slot,
     * with its normalized key in minValue and its normalized value in maxValue, so three entries
     * give three slots.
     */
    private static void fillThreadStates(LogSource dataProvider, AdProtos.AdRequest head) {
        LogSource.KeyValue[] states = dataProvider.getEntries();
        int length;
        if (states == null || (length = states.length) == 0) {
            return;
        }
        head.slots = new AdProtos.AdRequest.Slot[length];
        for (int i = 0; i < length; ++i) {
            head.slots[i] = new AdProtos.AdRequest.Slot();
            String name = StringUtils.normalizeEntry(states[i].key);
            head.slots[i].minValue = name;
            String value = StringUtils.normalizeEntry(states[i].value);
            head.slots[i].maxValue = value;
        }
    }

    /* package */ final void fillSessionInfo(ConnectionTypeTracker connectionTracker) {
        int connectionType_yield;

        // A second call fails this assertion, which also keeps the tracker from being consumed
        // twice for one session.
        assert !started;
        started = true;
        AdProtos.AdRequest stream = report.summary;
        assert stream != null;

        Context context = this.context;
        LogSource dataProvider = this.dataProvider;

        // The upload URL and client id here come from the provider, not from the client id passed
        // to the constructor.
        String uploadUrl = dataProvider.getUploadUrl();
        if (stream.extras == null) {
            stream.extras = new AdProtos.AdRequest.Extras();
        } stream.extras.key = uploadUrl;

        String clientId = dataProvider.getClientId();
        stream.extras.value = clientId;

        // A bucket of 2 or more gives mode 2, and anything lower gives mode 1: bucket 3 gives 2,
        // bucket 0 gives 1.
        int scoreWidth = context.getResources().getInteger(R.integer.me_min_screen_width_bucket);
        int adResultSet = scoreWidth >= 2 ? 2 : 1;
        stream.extras.mode = adResultSet;

        if (stream.creative == null) {
            stream.creative = new AdProtos.AdRequest.Creative2();
        }
        if (stream.creative.slot == null) {
            stream.creative.slot = new AdProtos.AdRequest.Creative2.Metadata();
        }

        String str = "unknown";
        stream.creative.slot.key = str;

        int val = 0;
        stream.creative.slot.major = val;

        int core = DeviceInfo.getProcessorCount();
        stream.creative.slot.minor = core;

        MetricsSession.fillThreadStates(dataProvider, stream);

        Context appContext = this.context;

        // The constructor or the slot step above has already created creative, so this check only
        // keeps the screen step independent of that order.
        if (stream.creative == null) {
            stream.creative = new AdProtos.AdRequest.Creative2();
        }

        int width = DeviceInfo.getScreenWidth(appContext);
        stream.creative.width = width;

        int height = DeviceInfo.getScreenHeight(appContext);
        stream.creative.height = height;

        int ratio = DeviceInfo.getScreenDensity(appContext);
        stream.creative.ratio = ratio;

        // A null tracker leaves the flags unset and the tracker untouched.
        if (connectionTracker != null) {
            assert !connectionTracker.retryPending || connectionTracker.hasType;
            if (stream.flags == null) {
                stream.flags = new AdProtos.AdRequest.Flags();
            }

            stream.flags.enabled = connectionTracker.retryPending;
            // Tracker types 6 and 7 are reported with swapped values.
            switch (connectionTracker.lastType) {
                case 0: {
                    connectionType_yield = 0;
                    break;
                }
                case 1: {
                    connectionType_yield = 1;
                    break;
                }
                case 2: {
                    connectionType_yield = 2;
                    break;
                }
                case 3: {
                    connectionType_yield = 3;
                    break;
                }
                case 4: {
                    connectionType_yield = 4;
                    break;
                }
                case 5: {
                    connectionType_yield = 5;
                    break;
                }
                case 6: {
                    connectionType_yield = 7;
                    break;
                }
                case 7: {
                    connectionType_yield = 6;
                    break;
                }
                // Values outside 0 to 7 are reported as 0.
                default: {
                    connectionType_yield = 0;
                }
            }
            stream.flags.level = connectionType_yield;
            // After reporting, the tracker restarts from the monitor's current type and clears the
            // pending retry, so the next report counts changes from here. hasType is only ever set
            // here, never cleared, which keeps the rule that a nonzero lastType implies hasType.
            connectionTracker.lastType = connectionTracker.monitor.connectionType;
            if (connectionTracker.lastType != 0) {
                connectionTracker.hasType = true;
            }
            connectionTracker.retryPending = false;
        }
    }
}
