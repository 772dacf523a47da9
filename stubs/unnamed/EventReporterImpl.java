// Stand-in for the metrics SDK's event reporter (the maker's, no file in the tree): reports nothing.
package unnamed;

import android.content.Context;

public final class EventReporterImpl implements EventReporter {

    public boolean enabled;

    public EventReporterImpl(Context context, String apiKey, String appKey) {
    }
}
