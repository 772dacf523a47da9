/*
 * Request that passes its arguments unchanged to BaseRequest, with the HTTP method fixed to PUT.
 */
package unnamed;

public final class PutRequest
        extends BaseRequest {

    public PutRequest(RequestContext requestContext, String url, String requestBody, ResponseListener responseListener) {
        super(requestContext, url, requestBody, responseListener, HttpMethod.PUT);
    }
}
