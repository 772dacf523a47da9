package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class ConverterFactory extends bes.a {

    /**
     * Keys are matched exactly, so a subtype or any type not listed here gets no converter.
     */
    private final Map<Type, bes<bbl, ?>> responseConverters;
    private final Map<Type, bes<?, bbj>> requestConverters;

    public ConverterFactory() {
        this.responseConverters = (Map) awy.do__4(avw.do__2(awa.class, wrapConverter(new EmptyResultAdapter())), avw.do__2(String.class, wrapConverter(new StringAdapter())), avw.do__2(SettingsResponse.class, wrapConverter(new PaymentProductsReader())), avw.do__2(AccountStatusResponse.class, wrapConverter(new ProfileAdapter())), avw.do__2(StatusResponse.class, wrapConverter(new StatusReader())), avw.do__2(UserPaymentMethodsResponse.class, wrapConverter(new PaymentMethodsReader())), avw.do__2(NativeOrderDto.class, wrapConverter(new PaymentResultAdapter())), avw.do__2(AccountEmailDto.class, wrapConverter(new EmailTypeAdapter())), avw.do__2(OrderDto.class, wrapConverter(new PaymentAdapter())), avw.do__2(PhoneConfirmationDto.class, wrapConverter(new ConfirmationReader())), avw.do__2(SubscribeResponseDto.class, wrapConverter(new SubscriptionIdAdapter())), avw.do__2(SubscriptionStatusDto.class, wrapConverter(new SubscriptionStatusAdapter())));

        // Nothing is ever added, so do__3 returns null for every request type.
        this.requestConverters = new HashMap();
    }

    private static ResponseConverter<?> wrapConverter(ApiResponseParser<?> parser) {
        return new ResponseConverter(parser);
    }

    @Override
    public final bes<?, bbj> do__3(Type type, Annotation[] annotations) {
        return this.requestConverters.get(type);
    }

    @Override
    public final bes<bbl, ?> do__2(Type type, Annotation[] annotations, bff retrofit) {
        aya.if__2(type, "type");
        aya.if__2(annotations, "annotations");
        aya.if__2(retrofit, "retrofit");

        // Uses the first type argument of the declared type; a type that is not parameterized
        // fails the cast with ClassCastException, and an unlisted argument yields null.
        return responseConverters.get(((ParameterizedType) type).getActualTypeArguments()[0]);
    }
}
