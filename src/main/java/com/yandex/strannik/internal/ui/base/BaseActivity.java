/*
 * Runs a single-container screen flow: pushFragment records a ScreenTransition in backStack and
 * shows its fragment in R.id.container, and onBackPressed pops the stack and either shows the new
 * top fragment or finishes the activity when nothing is left. The stack entries are written to the
 * saved-state bundle under "back-stack-entries" and read back in onCreate, so the flow survives
 * recreation. The theme is chosen from getPassportTheme before the base onCreate runs.
 */
package com.yandex.strannik.internal.ui.base;

import android.os.Bundle;

import com.yandex.strannik.R;
import com.yandex.strannik.api.PassportTheme;
import com.yandex.strannik.internal.support.NonNullChecks;
import com.yandex.strannik.internal.ui.AppActivity;

import java.util.ArrayList;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class BaseActivity extends AppActivity {
  /**
   * Controls back navigation state.
   */
  public final FragmentBackStack backStack = new FragmentBackStack();

  /**
   * Dispatches next fragment.
   * Animates the change if a fragment is already shown.
   */
  private void showCurrentFragment() {
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();

    // An empty container means this is the first screen, so it appears without an animation.
    boolean isFirstFragment = fragmentManager.findFragmentById(R.id.container) == null;

    // there is at least one transition in backStack
    FragmentBackStack.Transition transition =
        backStack.getCurrentTransition(this, getSupportFragmentManager());
    // Every caller pushes an entry first or checks that entries is non-empty, so the current
    // transition is expected to exist here.
    FragmentBackStack.Transition backTransition = NonNullChecks.requireNonNull(transition);

    // animate transition if not first fragment
    if (isFirstFragment == false) {
      int[] animations = backTransition.getAnimations();
      // The first two values from getAnimations are used as the enter and exit animation resources
      // for the replace.
      transaction.setCustomAnimations(animations[0], animations[1]);
    }

    // show next fragment
    Fragment fragment = backTransition.fragment;
    // The tag is passed so the fragment can be found again by tag through the fragment manager.
    transaction.replace(R.id.container, fragment, backTransition.tag);
    transaction.commit();
  }

  public final void pushFragment(ScreenTransition transition) {
    backStack.push(transition);
    showCurrentFragment();
  }

  @Override
  public void onBackPressed() {
    backStack.pop();
    // Once the last entry is popped there is no screen to return to, so the activity closes
    // instead of showing an empty container.
    boolean restored = backStack.entries.isEmpty() == false;
    if (restored == false) {
      finish();
      return;
    }
    showCurrentFragment();
  }

  /** The theme the screen is shown in; read in onCreate before the views are made. */
  public PassportTheme getPassportTheme() {
    return PassportTheme.LIGHT;
  }

  public void setHomeButtonEnabled(boolean enabled) {
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The theme is set before super.onCreate so the chosen style is already applied when any view
    // is inflated.
    setTheme(getPassportTheme() == PassportTheme.DARK ? R.style.PassportNext_Theme_Dark : R.style.PassportNext_Theme_Light);
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      ArrayList<FragmentBackStack.BackStackEntry> stackEntries =
          savedInstanceState.getParcelableArrayList("back-stack-entries");
      // The list is cleared before the saved entries are added, so the stack holds only the
      // restored entries and none are duplicated.
      backStack.entries.clear();
      backStack.entries.addAll(stackEntries);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // keep current fragment arguments in the entries
    for (FragmentBackStack.BackStackEntry entry : backStack.entries) {
      if (entry.fragment != null) {
        // The fragment's current arguments are copied into its entry so the saved entry carries
        // them and not the values it had when it was pushed.
        entry.arguments = entry.fragment.getArguments();
      }
    }

    outState.putParcelableArrayList(
        "back-stack-entries", new ArrayList<FragmentBackStack.BackStackEntry>(backStack.entries)
    );
  }
}
