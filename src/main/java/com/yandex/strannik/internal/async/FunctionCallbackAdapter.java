/*
 * Adapts a one-argument Kotlin function to ResultConsumer so that task results and errors can be
 * delivered to it.
 */
package com.yandex.strannik.internal.async;

import com.yandex.strannik.internal.async2.ResultConsumer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class FunctionCallbackAdapter
    implements ResultConsumer {


    private final Function1 callback;

    /**
     * The function's return value must be non-null (Unit for the handlers here); a null return
     * fails the check.
     */
    public final void accept(Object obj) {
        Intrinsics.checkExpressionValueIsNotNull(callback.invoke(obj), "invoke(...)");
    }



    FunctionCallbackAdapter(Function1 function1) {
        callback = function1;
    }
}
