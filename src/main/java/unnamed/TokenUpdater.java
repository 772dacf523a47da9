/*
 * Fetches account info for a token and, once it arrives, stores the token and publishes the info
 * to observers. Only one fetch is tracked at a time. Repeated requests for the same token share
 * it, and a different token replaces it unless the pending one was asked for explicitly. Results
 * for a token that is no longer pending are ignored. Until the first fetch is subscribed,
 * subscribing also stores the token right away.
 */
package unnamed;

import ru.yandex.radio.sdk.model.user.AccountInfo;

public final class TokenUpdater implements AccountApi2 {

    private final Scheduler scheduler;
    /**
     * Seeded with an empty AccountInfo, so getAccountInfo has a value before any fetch completes.
     */
    private final Subject<AccountInfo> accountInfoSubject = Subject.createDefault(new AccountInfo());
    private final AccountClient accountClient;
    private final TokenHolder tokenHolder;
    private String pendingToken;
    private Single2<AccountInfo> pendingRequest;
    private boolean initialPublished;
    private Disposable updateDisposable = Disposable.EMPTY;
    /**
     * Set when the pending fetch came from fetchAccountInfo; such a fetch cannot be replaced by a
     * different token.
     */
    private boolean preferred;

    public TokenUpdater(Scheduler scheduler, AccountClient accountClient, TokenHolder tokenHolder) {
        this.accountClient = accountClient;
        this.tokenHolder = tokenHolder;
        this.scheduler = scheduler;
    }

    @Override
    public final AccountInfo getAccountInfo() {
        return accountInfoSubject.getValue();
    }

    @Override
    public final synchronized Single2<AccountInfo> fetchAccountInfo(final String token) {
        return startUpdate(token, true);
    }

    /**
     * Example: with a background fetch pending for token a, a call for b replaces it. If a was
     * requested through fetchAccountInfo, the call for b fails instead.
     */
    private Single2<AccountInfo> startUpdate(final String token, boolean isQuery) {
        if (pendingRequest != null) {
            if (sameToken(pendingToken, token)) {
                if (isQuery) {
                    preferred = true;
                }
                //return current
                return pendingRequest;
            }
            if (preferred) {
                return Single2.error(new IllegalStateException("ambiguous token update, " + pendingToken + " in progress (preferred), " + token + " requested"));
            }
            //cancel current update in progress and return new request
            Logger.warn("unexpectedly cancel pending token update");
            // updateDisposable holds only the publish scheduled by applyUpdate, so this cancels
            // that publish.
            updateDisposable.cancel();
        }
        preferred = isQuery;
        pendingToken = token;
        return createPendingRequest(token);
    }

    private Single2<AccountInfo> createPendingRequest(final String token) {
        final Single2<AccountInfo> result;
        pendingRequest = result = accountClient.fetchAccount(token).doOnSuccess((accountInfo -> onFetched(token, accountInfo)))
                .doOnError((t) -> onFetchError(token, t))
                .doOnCancel(() -> onCancel(token));
        // The subscribe hook is attached only while initialPublished is false, and publishInitial
        // sets that flag once.
        return initialPublished ? result : result.doOnSubscribe(() -> onSubscribe(token));
    }

    private void onFetchError(String token, Throwable ex) {
        clearPending(token);
    }

    private void onFetched(String pendingToken, AccountInfo accountInfo) {
        applyUpdate(accountInfo, pendingToken);
    }

    private static boolean sameToken(String token, String token2) {
        return token == null ? token2 == null : token.equals(token2);
    }

    private void publishInfo(AccountInfo accountInfo) {
        accountInfoSubject.onEvent(accountInfo);
    }

    /**
     * Runs when the fetch succeeds. The publish goes through the scheduler rather than running on
     * the fetch's thread.
     */
    private synchronized void applyUpdate(AccountInfo accountInfo, String pendingToken) {
        if (!sameToken(this.pendingToken, pendingToken)) {
            return;
        }
        Logger.debug("updating token");
        tokenHolder.setToken(pendingToken);
        pendingRequest = null;
        updateDisposable = scheduler.schedule(() -> publishInfo(accountInfo));
    }

    private void onCancel(String token) {
        clearPending(token);
    }

    private void onSubscribe(final String token) {
        publishInitial(token);
    }

    private synchronized void publishInitial(String token) {
        if (initialPublished || pendingRequest == null || !sameToken(pendingToken, token)) {
            return;
        }
        Logger.debug("publishing initial token");
        initialPublished = true;
        tokenHolder.setToken(token);
    }

    private synchronized void clearPending(String token) {
        boolean same = sameToken(pendingToken, token);
        if (!same) {
            return;
        }
        pendingRequest = null;
    }

    /**
     * Refetches the last pending token as a background request, which a later call for another
     * token may replace.
     */
    @Override
    public final synchronized Single2<AccountInfo> fetchAccountInfoAsync() {
        return startUpdate(pendingToken, false);
    }

    @Override
    public final Observable2<AccountInfo> observeAccountInfo() {
        return accountInfoSubject;
    }


}
