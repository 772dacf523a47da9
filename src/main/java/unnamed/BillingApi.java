package unnamed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The payment backend's API. Each reply is the {"invocationInfo", "result", "error"} envelope that
 * ConverterFactory reads with the parser registered for the result's type.
 */
public interface BillingApi {
    @GET("settings")
    Call<ApiResponse<SettingsResponse>> settings();

    @GET("account/status")
    Call<ApiResponse<AccountStatusResponse>> accountStatus();

    @GET("account/email")
    Call<ApiResponse<AccountEmailDto>> accountEmail();

    @GET("account/payment-methods")
    Call<ApiResponse<UserPaymentMethodsResponse>> getPaymentMethods();

    @POST("orders/create-native")
    Call<ApiResponse<NativeOrderDto>> createNativeOrder(@Query("productId") String productId,
            @Query("paymentMethodId") String paymentMethodId, @Query("email") String email);

    @GET("orders/{orderId}")
    Call<ApiResponse<OrderDto>> getOrder(@Path("orderId") Integer orderId);
}
