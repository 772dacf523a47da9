package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Converters are looked up by exact Type, so an unregistered type, including a subclass, yields
 * null.
 */
public final class ApiConverterFactory extends bes.a {
    private final Map<Type, bes<bbl, ?>> requestConverters;
    private final Map<Type, bes<?, bbj>> responseConverters;


    /**
     * Despite the name, this wraps a Parser, and the results fill requestConverters, which are
     * keyed by response classes.
     */
    private static ResponseConverter<?> toRequestConverter(Parser<?> parser) {
        return new ResponseConverter<>(parser);
    }

    private static JsonRequestBodyConverter<?> toResponseConverter(Writer2<?> writer) {
        return new JsonRequestBodyConverter<>(writer);
    }

    /**
     * The keys here are request body classes such as BindCardRequest.
     */
    @Override
    public final bes<?, bbj> do__3(Type type, Annotation[] annotations) {
        return this.responseConverters.get(type);
    }

    @Override
    public final bes<bbl, ?> do__2(Type type, Annotation[] annotations, bff retrofit) {
        aya.if__2(type, "type");
        aya.if__2(annotations, "annotations");
        aya.if__2(retrofit, "retrofit");
        return this.requestConverters.get(type);
    }

    public ApiConverterFactory() {
        super();
        // A new API type must be registered here, either its reader or its writer, or no converter
        // is found for it.
        this.requestConverters = (Map) awy.do__4(
                avw.do__2(BindCardResponse.class, toRequestConverter((Parser) new PaymentStatusAdapter())),
                avw.do__2(TrustResponse.class, toRequestConverter((Parser) new StatusDescReader())));
        this.responseConverters = (Map) awy.do__4(
                avw.do__2(BindCardRequest.class, toResponseConverter((Writer2) new BankCardWriter())),
                avw.do__2(UnbindCardParamsDto.class, toResponseConverter((Writer2) new CardTokenWriter())),
                avw.do__2(SupplyDataParamsDto.class, toResponseConverter((Writer2) new TrustPaymentWriter())));
    }
}
