/*
 * Shares one lazily created executor service among callers. On the first getExecutor call the Lazy
 * runs ExecutorFactory, and it returns the same pool on later calls. Kotlin's default lazy is
 * synchronized, so concurrent first calls still create only one pool.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.concurrent.ExecutorService;

public final class ExecutorProvider {
   static final KProperty[] delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ExecutorProvider.class), "executor", "getExecutor()Ljava/util/concurrent/ExecutorService;"))};
   public static final ExecutorProvider INSTANCE = new ExecutorProvider();
   // Lazily created cached thread pool
   private static final Lazy executor = LazyKt.lazy((Function0)ExecutorFactory.INSTANCE);

   private ExecutorProvider() {}

   public static ExecutorService getExecutor() {
      return (ExecutorService)executor.getValue();
   }
}
