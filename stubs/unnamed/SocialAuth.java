// Stand-in for the Facebook login SDK as the sign-in library's social module wraps it (outside sign-in
// service, not rebuilt): a login always ends as when the user cancels it; no session is kept.
package unnamed;

import android.app.Activity;

import java.util.List;

public final class SocialAuth {

    private static final SocialAuth INSTANCE = new SocialAuth();

    private AuthCallback<AuthResult> listener;

    public static SocialAuth getInstance() {
        return INSTANCE;
    }

    public void setAuthListener(AuthHelper helper, AuthCallback<AuthResult> listener) {
        this.listener = listener;
    }

    public void clearSession() {
    }

    /** The network's login screen, which the user leaves without signing in. */
    public void authorize(Activity activity, List<String> scopes) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
