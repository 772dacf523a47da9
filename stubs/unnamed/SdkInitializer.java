// Stand-in for the Facebook login SDK as the sign-in library's social module wraps it (outside sign-in
// service, not rebuilt): a login always ends as when the user cancels it; no session is kept.
package unnamed;

import android.app.Application;

public final class SdkInitializer {

    public static void init() {
    }

    public static void init(Application application) {
    }
}
