package unnamed;

public final class HttpException extends Exception
{
	private static final long serialVersionUID = 5376002077638609500L;

	public final int statusCode;
	private final String statusMessage;
	/**
	 * Transient: the response is not serialized and is null after deserialization.
	 */
	public final transient Response2<?> response;

	public HttpException(Response2<?> response)
	{
		// Message has the form "HTTP <code> <message>", for example "HTTP 404 Not Found".
		super("HTTP " + response.rawResponse.code + " " + response.rawResponse.message);

		statusCode = response.rawResponse.code;
		statusMessage = response.rawResponse.message;
		this.response = response;
	}
}
