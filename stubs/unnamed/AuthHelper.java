// Stand-in for the Facebook login SDK as the sign-in library's social module wraps it (outside sign-in
// service, not rebuilt): a login always ends as when the user cancels it; no session is kept.
package unnamed;

import android.content.Intent;

public final class AuthHelper {

    /** Nothing was started for a result, so there is nothing to hand on. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static final class Factory {

        public static AuthHelper getInstance() {
            return new AuthHelper();
        }
    }
}
