package unnamed;

import java.util.concurrent.ExecutorService;

public final class ExecutorProvider {
   static final ayu[] delegatedProperties = new ayu[]{(ayu)ayg.do__4(new aye(ayg.do__2(ExecutorProvider.class), "executor", "getExecutor()Ljava/util/concurrent/ExecutorService;"))};
   public static final ExecutorProvider INSTANCE = new ExecutorProvider();
   // Lazily created cached thread pool
   private static final avp executor = avq.do__2((axp)ExecutorFactory.INSTANCE);

   private ExecutorProvider() {}

   /**
    * All callers share this one pool, so shutting it down affects every other user of it.
    */
   public static ExecutorService getExecutor() {
      return (ExecutorService)executor.do__2();
   }
}
