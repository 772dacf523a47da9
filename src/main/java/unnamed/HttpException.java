/*
 * Checked exception wrapping a Retrofit response, with a message built from the code and reason,
 * such as "HTTP 404 Not Found".
 */
package unnamed;

import retrofit2.Response;

public final class HttpException extends Exception
{
	private static final long serialVersionUID = 5376002077638609500L;

	public final int statusCode;
	private final String statusMessage;
	/**
	 * Transient, so the response is dropped when the exception is serialized.
	 */
	public final transient Response<?> response;

	public HttpException(Response<?> response)
	{
		super("HTTP " + response.code() + " " + response.message());

		statusCode = response.code();
		statusMessage = response.message();
		this.response = response;
	}
}
