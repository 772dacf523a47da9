package unnamed;

import java.io.IOException;

public final class CallExecutor {
    /**
     * Makes up to three attempts, back to back with no delay, and returns the body inside the
     * envelope.
     */
    public static final <T> T executeForBody(beo<ApiResponse<T>> call) throws ServerException2 {
        aya.if__2(call, "receiver$0");

        int attempt = 0;
        while (true) {
            attempt++;
            try {
                bfe<ApiResponse<T>> response = call.int_().do__2();
                aya.do__6(response, "response");

                if (response.for_()) {
                    ApiResponse body = response.int_();
                    if (body == null) {
                        // A successful response with no envelope is retried; the third such
                        // attempt fails through throwForResponse.
                        if (attempt >= 3) {
                            throwForResponse(response);
                            // throwForResponse always throws; throw null only ends this path for
                            // the compiler.
                            throw null;
                        }
                        continue;
                    }

                    // A non-null meta is a server-reported error and is thrown at once, without
                    // retrying.
                    if (body.meta != null) {
                        throw new ServerException(body.meta.title, body.meta.message);
                    }


                    Object internalBody = body.body;
                    // An envelope without a body is not retried.
                    if (internalBody == null) {
                        throwForResponse(response);
                        throw null;
                    }

                    return (T) internalBody;
                }

                // 4xx codes are never retried: 404 / 100 is 4, while 503 / 100 is 5 and gets
                // retried.
                if (response.do__4() / 100 == 4) {
                    throwForResponse(response);
                    throw null;
                }

                if (attempt >= 3) {
                    throwForResponse(response);
                    throw null;
                }
            } catch (IOException e) {
                // при IOException повторяем запрос, на третьей попытке пробрасываем ошибку
                if (attempt >= 3) {
                    throw new WrappedException((Throwable) e);
                }
            }
        }
    }

    private static Void throwForResponse(bfe<?> response) throws ServerException2 {
        aya.if__2(response, "response");
        // 401 gets its own ApiErrorException; every other code becomes ServerException2 carrying
        // the code.
        if (response.do__4() == 401) {
            throw new ApiErrorException(response.if__2(), response.do__4());
        } else {
            throw new ServerException2(response.if__2(), null, Integer.valueOf(response.do__4()), 2);
        }
    }

    /**
     * Returns any non-null body whatever the status, with the same three-attempt and 4xx rules as
     * executeForBody.
     */
    public static final <T extends ResponseBase> T executeForResult(beo<T> call) throws ServerException2 {
        aya.if__2(call, "receiver$0");

        int attempt = 0;
        while (true) {
            attempt++;
            try {
                bfe<T> response = call.int_().do__2();

                ResponseBase body = response.int_();
                if (body != null) {
                    return (T) body;
                }

                if (response.do__4() / 100 == 4) {
                    aya.do__6(response, "response");
                    throwForResponse(response);
                    throw null;
                }

                if (attempt >= 3) {
                    aya.do__6(response, "response");
                    throwForResponse(response);
                    throw null;
                }
            } catch (IOException e) {
                if (attempt >= 3) {
                    throw new WrappedException((Throwable) e);
                }
            }
        }
    }
}
