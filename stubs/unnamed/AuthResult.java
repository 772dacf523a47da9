// Stand-in for the Facebook login SDK as the sign-in library's social module wraps it (outside sign-in
// service, not rebuilt): a login always ends as when the user cancels it; no session is kept.
package unnamed;

public final class AuthResult {

    private final Account account;

    public AuthResult(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }

    /** The network's token for the app and the app's id there. */
    public static final class Account {

        private final String token;
        private final String applicationId;

        public Account(String token, String applicationId) {
            this.token = token;
            this.applicationId = applicationId;
        }

        public String getToken() {
            return token;
        }

        public String getApplicationId() {
            return applicationId;
        }
    }
}
