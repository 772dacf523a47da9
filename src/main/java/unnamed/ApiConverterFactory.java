/*
 * Supplies Retrofit with body converters looked up by exact Java Type in two fixed maps built in
 * the constructor. Going by the code, requestConverters holds the ResponseBody parsers used for
 * responses, and responseConverters holds the writers that build a RequestBody for requests. A
 * type with no entry gets null, which tells Retrofit to ask the next factory.
 */
package unnamed;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;

public final class ApiConverterFactory extends Converter.Factory {
    private final Map<Type, Converter<ResponseBody, ?>> requestConverters;
    private final Map<Type, Converter<?, RequestBody>> responseConverters;


    private static ResponseConverter<?> toRequestConverter(Parser<?> parser) {
        return new ResponseConverter<>(parser);
    }

    private static JsonRequestBodyConverter<?> toResponseConverter(Writer2<?> writer) {
        return new JsonRequestBodyConverter<>(writer);
    }

    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Lookup is by exact Type, so a subclass or a parameterized form of a mapped class gets
        // null.
        return this.responseConverters.get(type);
    }

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(annotations, "annotations");
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        return this.requestConverters.get(type);
    }

    public ApiConverterFactory() {
        super();
        // Each of the two response classes gets a ResponseConverter around its Parser; supporting
        // a new body type means adding a pair to the matching map.
        this.requestConverters = (Map) MapsKt.mapOf(
                TuplesKt.to(BindCardResponse.class, toRequestConverter((Parser) new PaymentStatusAdapter())),
                TuplesKt.to(TrustResponse.class, toRequestConverter((Parser) new StatusDescReader())));
        this.responseConverters = (Map) MapsKt.mapOf(
                TuplesKt.to(BindCardRequest.class, toResponseConverter((Writer2) new BankCardWriter())),
                TuplesKt.to(UnbindCardParamsDto.class, toResponseConverter((Writer2) new CardTokenWriter())),
                TuplesKt.to(SupplyDataParamsDto.class, toResponseConverter((Writer2) new TrustPaymentWriter())));
    }
}
