package unnamed;

import java.util.concurrent.Executors;

final class ExecutorFactory extends ayb implements axp {
   public static final ExecutorFactory INSTANCE = new ExecutorFactory();

   ExecutorFactory() {
      super(0);
   }

   /**
    * A cached pool creates threads on demand and reuses idle ones.
    */
   @Override
   public final Object invoke() {
      return Executors.newCachedThreadPool();
   }
}
