package unnamed;

public class AuthSourceImpl implements AuthSource {
    private final AuthHolder delegate;
    private final Observable3<User> userStreamImpl;

    public AuthSourceImpl(AuthHolder delegate) {
        this.delegate = delegate;
        // Wrapped once and shared by all callers, whereas observeUser builds a new wrapper on each
        // call.
        this.userStreamImpl = Observables.wrap(delegate.getOtherUsers());
    }

    @Override
    public final void setAuthData(AuthData data) {
        this.delegate.setAuthData(data);
    }

    @Override
    public final Observable3<User> observeUser() {
        // A fresh wrapper on every call.
        return Observables.wrap(this.delegate.getUsers());
    }

    @Override
    public final User getUser() {
        return this.delegate.getUser();
    }

    @Override
    public final Observable3<User> userStream() {
        return this.userStreamImpl;
    }
}
