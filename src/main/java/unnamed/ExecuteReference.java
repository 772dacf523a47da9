/*
 * Bound reference to BillingRetrier.execute, used as the delayed retry task. invoke calls execute
 * on the bound retrier, and the name, owner and signature describe that method for reflection.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class ExecuteReference extends FunctionReference implements Function0 {
    ExecuteReference(BillingRetrier retrier) {
        super(0, retrier);
    }

    public final Object invoke() {
        ((BillingRetrier)this.receiver).execute();
        return Unit.INSTANCE;
    }

    public final String getName() {
        return "execute";
    }

    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(BillingRetrier.class);
    }

    public final String getSignature() {
        return "execute()V";
    }
}
