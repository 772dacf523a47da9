// Stand-in for the metrics SDK's session reporter (the maker's, no file in the tree): reports nothing.
package unnamed;

import android.content.Context;

public final class SessionReporterImpl implements SessionReporter {

    public SessionReporterImpl(Context context) {
    }
}
