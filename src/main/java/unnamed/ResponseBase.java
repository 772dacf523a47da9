package unnamed;

/**
 * A response of the card processing API that CallExecutor.executeForResult returns whatever its
 * HTTP status: BindCardResponse, TrustResponse.
 */
public interface ResponseBase {
}
