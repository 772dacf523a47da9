/*
 * A zero-argument function object that creates a new cached thread pool on each invoke;
 * ExecutorProvider uses it to initialise its lazy executor.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.concurrent.Executors;

final class ExecutorFactory extends Lambda implements Function0 {
   public static final ExecutorFactory INSTANCE = new ExecutorFactory();

   ExecutorFactory() {
      super(0);
   }

   @Override
   public final Object invoke() {
      return Executors.newCachedThreadPool();
   }
}
