/*
 * Picks a response converter by the payload type nested in the declared response type. It looks
 * that type up in a fixed table that pairs each DTO class with its parser, wrapped in a
 * ResponseConverter. This factory supplies no request body converters.
 */
package unnamed;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class ConverterFactory extends Converter.Factory {

    /**
     * Keyed by the first type argument of the declared body type, not by the body type itself.
     */
    private final Map<Type, Converter<ResponseBody, ?>> responseConverters;
    private final Map<Type, Converter<?, RequestBody>> requestConverters;

    public ConverterFactory() {
        this.responseConverters = (Map) MapsKt.mapOf(TuplesKt.to(Unit.class, wrapConverter(new EmptyResultAdapter())), TuplesKt.to(String.class, wrapConverter(new StringAdapter())), TuplesKt.to(SettingsResponse.class, wrapConverter(new PaymentProductsReader())), TuplesKt.to(AccountStatusResponse.class, wrapConverter(new ProfileAdapter())), TuplesKt.to(StatusResponse.class, wrapConverter(new StatusReader())), TuplesKt.to(UserPaymentMethodsResponse.class, wrapConverter(new PaymentMethodsReader())), TuplesKt.to(NativeOrderDto.class, wrapConverter(new PaymentResultAdapter())), TuplesKt.to(AccountEmailDto.class, wrapConverter(new EmailTypeAdapter())), TuplesKt.to(OrderDto.class, wrapConverter(new PaymentAdapter())), TuplesKt.to(PhoneConfirmationDto.class, wrapConverter(new ConfirmationReader())), TuplesKt.to(SubscribeResponseDto.class, wrapConverter(new SubscriptionIdAdapter())), TuplesKt.to(SubscriptionStatusDto.class, wrapConverter(new SubscriptionStatusAdapter())));

        // Nothing is ever added, so requestBodyConverter returns null for every request type.
        this.requestConverters = new HashMap();
    }

    /**
     * Adapts a parser to Retrofit's Converter interface so all table entries share one value type.
     */
    private static ResponseConverter<?> wrapConverter(ApiResponseParser<?> parser) {
        return new ResponseConverter(parser);
    }

    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return this.requestConverters.get(type);
    }

    /**
     * Example: a declared body type ApiResponse<StatusResponse> yields the StatusReader converter.
     * A payload type missing from the table gives null, and Retrofit then tries any later factory.
     * A declared type that is not parameterized fails the cast with ClassCastException.
     */
    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(annotations, "annotations");
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");

        return responseConverters.get(((ParameterizedType) type).getActualTypeArguments()[0]);
    }
}
