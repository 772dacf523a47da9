/*
 * Pushes lifecycle states and events from platform activity callbacks into activities and
 * fragments that are LifecycleRegistryOwner, all from one place. register installs
 * ActivityCallbacks on the Application once. For each created FragmentActivity, those callbacks
 * register FragmentCallbacks recursively on its support fragment manager and attach
 * ActivityLifecycleHook. FragmentCallbacks sends create, start and resume events to owner
 * fragments and gives each one a ReportFragment child, which reports pause, stop and destroy back
 * to its parent. On save-instance-state and on stop, the activity and its fragment tree are marked
 * CREATED.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Helper class to dispatch Lifecycle events in a single place, not relying on life cycle callbacks
 * in all the Fragments.
 */
public final class LifecycleDispatcher {
  /**
   * Static and shared by all callers; getAndSet lets only the first register call through, even
   * when two threads race.
   */
  private static AtomicBoolean registered = new AtomicBoolean(false);

  /**
   * Registers the LifecycleDispatcher to receive and dispatch Lifecycle events for Activities and
   * Fragments.
   *
   * @param context the current context
   */
  public static void register(Context context) {
    // Any later call returns here, so the activity callbacks are installed once per process.
    if (registered.getAndSet(true)) {
      return;
    }
    // The cast assumes the application context is an Application; if it is not, a
    // ClassCastException is thrown.
    Application appContext = (Application) context.getApplicationContext();
    appContext.registerActivityLifecycleCallbacks(new ActivityCallbacks());
  }

  /** Dispatches a given Lifecycle state to the Fragments and all their child Fragments. */
  private static void dispatchToChildFragments(FragmentManager fm, Lifecycle.State event) {
    // A null collection ends the walk for this manager; null entries inside it are skipped below.
    Collection<ScreenContent> frags = fm.getFragments();
    if (frags == null) {
      return;
    }
    for (final ScreenContent fragment : frags) {
      if (fragment == null) {
        continue;
      }
      dispatchToLifecycle(fragment, event);
      // Only added fragments have their child manager walked, so a fragment that is not added gets
      // its own state but its children are not visited.
      if (fragment.isAdded()) {
        dispatchToChildFragments(fragment.getChildFragmentManager(), event);
      }
    }
  }

  /**
   * Objects that are not LifecycleRegistryOwner are ignored, so callers can pass any activity or
   * fragment.
   */
  private static void dispatchToLifecycle(Object object, Lifecycle.State event) {
    if (object instanceof LifecycleRegistryOwner) {
      ((LifecycleRegistryOwner) object).getLifecycle().markState(event);
    }
  }

  static final class FragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    @Override
    public void do__2(ScreenContent fragment) {
      if (fragment instanceof LifecycleRegistryOwner) {
        ((LifecycleRegistryOwner) fragment).getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
      }

      // Fragments that are not owners get neither the event nor a ReportFragment.
      if (!(fragment instanceof LifecycleRegistryOwner)) {
        return;
      }
      // Attach a ReportFragment once, so pause, stop and destroy reach this fragment's lifecycle.
      if (fragment.getChildFragmentManager()
          .findFragmentByTag("android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
        // The tag lookup above keeps a second ReportFragment from being added if this callback
        // runs again for the same fragment.
        fragment.getChildFragmentManager()
            .beginTransaction()
            .add(
                new ReportFragment(),
                "android.arch.lifecycle.LifecycleDispatcher.report_fragment_tag")
            .int_();
      }
    }

    @Override
    public void if__2(ScreenContent fragment) {
      if (fragment instanceof LifecycleRegistryOwner) {
        ((LifecycleRegistryOwner) fragment).getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_START);
      }
    }

    @Override
    public void for_(ScreenContent fragment) {
      if (fragment instanceof LifecycleRegistryOwner) {
        ((LifecycleRegistryOwner) fragment).getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
      }
    }
  }

  /**
   * Child fragment that reports the {@code pause}, {@code stop} and {@code destroy} events to the
   * lifecycle of its parent fragment.
   */
  public static final class ReportFragment extends ScreenContent {
    private void dispatchEvent(Lifecycle.Event event) {
      ScreenContent parentFragment = getParentFragment();
      // A missing parent, or one that is not an owner, receives nothing.
      if (parentFragment instanceof LifecycleRegistryOwner) {
        ((LifecycleRegistryOwner) parentFragment).getLifecycle().handleLifecycleEvent(event);
      }
    }

    @Override
    public void onDestroy() {
      // The super call comes first in each override, so the parent is told only after this child
      // has done its own handling.
      super.onDestroy();
      dispatchEvent(Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public void onPause() {
      super.onPause();
      dispatchEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onStop() {
      super.onStop();
      dispatchEvent(Lifecycle.Event.ON_STOP);
    }
  }

  static final class ActivityCallbacks extends EmptyActivityLifecycleCallbacks {
    private final FragmentCallbacks fragmentCallbacks = new FragmentCallbacks();

    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
      // The true argument makes the callbacks also cover nested child fragments, so each level
      // does not need its own registration.
      if (activity instanceof FragmentActivity) {
        ((FragmentActivity) activity)
            .getSupportFragmentManager()
            .registerFragmentLifecycleCallbacks(fragmentCallbacks, true);
      }
      // Runs for every activity, whether or not it is a FragmentActivity.
      ActivityLifecycleHook.attach(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      if (activity instanceof FragmentActivity) {
        // Uses markState rather than an event, moving the activity and then its fragment tree down
        // to CREATED when state is saved.
        dispatchToLifecycle((FragmentActivity) activity, Lifecycle.State.CREATED);
        dispatchToChildFragments(
            ((FragmentActivity) activity).getSupportFragmentManager(), Lifecycle.State.CREATED);
      }
    }

    @Override
    public void onActivityStopped(Activity activity) {
      if (activity instanceof FragmentActivity) {
        // Does the same on stop, so the CREATED state is reached even if save-instance-state was
        // not called.
        dispatchToLifecycle((FragmentActivity) activity, Lifecycle.State.CREATED);
        dispatchToChildFragments(
            ((FragmentActivity) activity).getSupportFragmentManager(), Lifecycle.State.CREATED);
      }
    }
  }
}
