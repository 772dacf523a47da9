/*
 * Thin AuthSource over an AuthHolder: auth data and the current user pass straight through, and
 * the holder's streams are exposed as rx Observables.
 */
package unnamed;

import rx.Observable;

public class AuthSourceImpl implements AuthSource {
    private final AuthHolder delegate;
    private final Observable<User> userStreamImpl;

    public AuthSourceImpl(AuthHolder delegate) {
        this.delegate = delegate;
        // Built once and shared by every userStream caller, whereas observeUser wraps getUsers
        // anew on each call.
        this.userStreamImpl = ObservableBridge.observableFrom(delegate.getOtherUsers());
    }

    @Override
    public final void setAuthData(AuthData data) {
        this.delegate.setAuthData(data);
    }

    @Override
    public final Observable<User> observeUser() {
        return ObservableBridge.observableFrom(this.delegate.getUsers());
    }

    @Override
    public final User getUser() {
        return this.delegate.getUser();
    }

    @Override
    public final Observable<User> userStream() {
        return this.userStreamImpl;
    }
}
