/*
 * Retrofit API that POSTs a BindCardRequest body to bind_card and returns a call yielding a
 * BindCardResponse.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BindCardService {
    @POST("bind_card")
    Call<BindCardResponse> bindCard(@Body BindCardRequest body);
}
