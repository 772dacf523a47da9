package unnamed;

import android.view.View;

/**
 * A click listener which prevents double clicks. After a click executes, further clicks are
 * ignored until a runnable posted to the clicked view has run.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
  /**
   * enabled is static, so one click blocks every instance in the process until this runnable runs
   * on the clicked view's queue.
   */
  private static final Runnable reenableRunnable =
      new Runnable() {
        @Override
        public void run() {
          enabled = true;
        }
      };

  static boolean enabled = true;

  @Override
  public final void onClick(View v) {
    if (enabled) {
      enabled = false;
      // Posted before the callback runs, so clicks are re-enabled even if onDebouncedClick throws.
      v.post(reenableRunnable);
      onDebouncedClick();
    }
  }

  public abstract void onDebouncedClick();
}
