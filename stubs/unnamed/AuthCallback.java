// Stand-in for the Facebook login SDK as the sign-in library's social module wraps it (outside sign-in
// service, not rebuilt): a login always ends as when the user cancels it; no session is kept.
package unnamed;

public interface AuthCallback<T> {

    void onSuccess(T result);

    void onCancel();

    void onError(AuthException exception);
}
