/*
 * Base Wear activity that sets its layout from a class annotation, binds views with ButterKnife
 * once the layout is ready, and offers tag-checked fragment replacement in the container. If a
 * watch view stub is present, binding waits for its inflation callback, and window insets are
 * recorded and passed on to it. Otherwise binding happens at once during onCreate. Entering and
 * leaving ambient mode is sent as a local broadcast with a boolean extra so in-process receivers
 * can react.
 */
package ru.yandex.radio.ui.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.wearable.view.WatchViewStub;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;

import butterknife.ButterKnife;

import ru.yandex.radio.R;
import ru.yandex.radio.util.Layout;

public class BaseActivity extends android.support.wearable.activity.WearableActivity
        implements WatchViewStub.OnLayoutInflatedListener, View.OnApplyWindowInsetsListener {

  private WatchViewStub watchViewStub;

  private boolean isBound;
  private boolean isRoundScreen;

  /**
   * Pops the entry at index and every entry above it. For example, with three entries and index 1,
   * the second and third go and one entry is left. If the stack holds index or fewer entries,
   * nothing happens.
   */
  protected void popBackStackTo(int index) {
    try {
      FragmentManager fm = getFragmentManager();
      int stackCount = fm.getBackStackEntryCount();
      if (stackCount > index) {
        fm.popBackStack(fm.getBackStackEntryAt(index).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
      }
    } catch (IllegalStateException e) {
      Log.i("BaseActivity", e.getMessage());
    }
  }

  public void replaceFragment(Fragment fragment, boolean clearBackStack, String fragmentTag) {
    replaceFragment(fragment, clearBackStack, fragmentTag, true);
  }

  public void replaceFragment(Fragment fragment, boolean clearBackStack, String fragmentTag, boolean pop) {
    replaceFragment(fragment, clearBackStack, 0, fragmentTag, pop);
  }

  public void replaceFragment(
          Fragment fragment,
          boolean clearBackStack,
          int position,
          String fragmentTag,
          boolean pop
  ) {
    // An empty tag is rejected as well as null, since the tag doubles as the back-stack name.
    if (TextUtils.isEmpty(fragmentTag)) {
      throw new NullPointerException("fragment tag should not be null");
    }

    FragmentManager fragmentManager = getFragmentManager();

    if (clearBackStack) {
      popBackStackTo(position);
    }

    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.addToBackStack(fragmentTag);

    // The pop of the current top entry is queued before this transaction is committed, so the new
    // fragment takes that entry's place instead of stacking above it.
    if (!pop) {
      fragmentManager.popBackStack();
    }

    fragmentTransaction.replace(R.id.container, fragment, fragmentTag)
            .commitAllowingStateLoss();
  }

  private void broadcastAmbientState(boolean enterAmbient) {
    Intent intent = new Intent("INTENT_ACTION_AMBIENT");
    intent.putExtra("INTENT_AMBIENT_KEY_ENABLED", enterAmbient);
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
  }

  @Override
  public void onEnterAmbient(Bundle bundle) {
    super.onEnterAmbient(bundle);
    broadcastAmbientState(true);
  }

  @Override
  public void onLayoutInflated(WatchViewStub stub) {
    onStubInflated(stub);
  }

  /**
   * Binds to the stub's inflated views when there is one, else to the activity's own views.
   * Callers that skip the stub pass null.
   */
  public void onStubInflated(WatchViewStub stub) {
    if (stub != null) {
      ButterKnife.bind(this, stub);
    } else {
      ButterKnife.bind(this, this);
    }

    isBound = true;
  }

  @Override
  public void onUpdateAmbient() {
    super.onUpdateAmbient();
  }

  @Override
  public void onExitAmbient() {
    super.onExitAmbient();
    broadcastAmbientState(false);
  }

  @Override
  public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
    // Registered only when a stub was found in onCreate, so watchViewStub is set whenever this
    // runs.
    isRoundScreen = windowInsets.isRound();
    watchViewStub.onApplyWindowInsets(windowInsets);
    return windowInsets;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    // Turns on ambient support so onEnterAmbient and onExitAmbient are called.
    setAmbientEnabled();

    // The annotation's value is used as the layout resource. Without the annotation, no content
    // view is set here.
    Layout annotation = getClass().getAnnotation(Layout.class);
    if (annotation != null) {
      setContentView(annotation.value());
    }

    watchViewStub = ButterKnife.findById(this, R.id.watch_view_stub);

    if (watchViewStub != null) {
      watchViewStub.setOnLayoutInflatedListener(this);
      watchViewStub.setOnApplyWindowInsetsListener(this);
    } else {
      // With no stub, nothing would ever call onLayoutInflated, so binding runs at once.
      onLayoutInflated((WatchViewStub) null);
    }
  }

  @Override
  protected void onDestroy() {
    isBound = false;
    super.onDestroy();
  }
}
