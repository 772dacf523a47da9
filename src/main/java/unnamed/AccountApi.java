package unnamed;

interface AccountApi {
    /**
     * Resolved against rotorUrl. The result is wrapped in RotorResponse, which AccountClient
     * unwraps.
     */
    @GetRequest(
        value = "account/status"
    )
    Single2<RotorResponse<AccountInfo>> getAccountStatus();
}
