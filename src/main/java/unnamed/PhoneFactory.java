/*
 * Kotlin function reference to Phone's String constructor, used by AccountMapper to turn each
 * passport phone number into a Phone. invoke does the work, while getName, getOwner and
 * getSignature describe the referenced constructor for Kotlin reflection.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

final class PhoneFactory extends FunctionReference implements Function1 {
    public static final PhoneFactory INSTANCE = new PhoneFactory();

    PhoneFactory() {
        super(1);
    }

    @Override
    public final Object invoke(Object value) {
        String p1 = (String) value;
        // A null number throws here; AccountMapper avoids this by filtering out nulls first with
        // mapNotNull.
        Intrinsics.checkParameterIsNotNull(p1, "p1");
        return new Phone(p1);
    }

    @Override
    public final String getName() {
        return "<init>";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Phone.class);
    }

    @Override
    public final String getSignature() {
        return "<init>(Ljava/lang/String;)V";
    }

}
