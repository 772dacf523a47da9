/*
 * Base activity for watch screens that shows a subclass's layout, binds its views and swaps
 * fragments in one container. onCreate reads the layout from the runtime class's ActivityLayout
 * annotation and looks for a WatchViewStub. With a stub, binding waits for the stub's inflated
 * callback and insets pass through onApplyWindowInsets first; without one, binding happens at
 * once. The overridden a(Bundle) and c() broadcast an enabled flag of true and false.
 */
package ru.yandex.radio.ui.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.a.c;
import android.support.wearable.view.WatchViewStub;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;

import butterknife.ButterKnife;

import ru.yandex.radio.R;
import ru.yandex.radio.util.ActivityLayout;

public class WatchBaseActivity extends android.support.wearable.a.a
        implements WatchViewStub.a, View.OnApplyWindowInsetsListener {
    private WatchViewStub watchViewStub;
    /**
     * Stays false until the first insets arrive.
     */
    private boolean round;
    /**
     * Set once views are bound and cleared in onDestroy.
     */
    private boolean stubInflated;

    private void broadcastAmbient(final boolean enabled) {
        final Intent intent = new Intent("INTENT_ACTION_AMBIENT");
        intent.putExtra("INTENT_AMBIENT_KEY_ENABLED", enabled);
        c.a(this).a(intent);
    }

    /**
     * Pops the entry at index destination and every entry above it. With 3 entries and destination
     * 1, entries 1 and 2 go and entry 0 stays. A destination of 0 empties the stack.
     * IllegalStateException is only logged.
     */
    protected void popBackStackTo(final int destination) {
        try {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager.getBackStackEntryCount() <= destination) return;
            FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(destination);
            fragmentManager.popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (IllegalStateException e) {
            Log.i("BaseActivity", e.getMessage());
        }
    }

    public void showFragment(final Fragment fragment, final boolean popBackStack,
                             final int entry, final String fragmentTag, final boolean addToBackStack) {

        // An empty tag is rejected as well as null.
        if (TextUtils.isEmpty(fragmentTag)) {
            throw new NullPointerException("fragment tag should not be null");
        }

        FragmentManager fragmentManager = getFragmentManager();
        if (popBackStack) {
            popBackStackTo(entry);
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(fragmentTag);
        // The pop is queued before the commit, so the current top entry is removed and the new one
        // takes its place instead of growing the stack.
        if (!addToBackStack) {
            fragmentManager.popBackStack();
        }
        // Allowing state loss lets the swap run even after the activity's state was saved.
        fragmentTransaction.replace(R.id.container, fragment, fragmentTag).commitAllowingStateLoss();
    }

    public void showFragment(final Fragment fragment, final boolean popBackStack, final String fragmentTag) {
        showFragment(fragment, popBackStack, fragmentTag, true);
    }

    public void showFragment(final Fragment fragment, final boolean popBackStack,
                             final String fragmentTag, final boolean addToBackStack) {
        // Entry 0 means a requested pop clears the whole back stack.
        showFragment(fragment, popBackStack, 0, fragmentTag, addToBackStack);
    }

    @Override
    public void a(Bundle bundle) {
        super.a(bundle);
        broadcastAmbient(true);
    }

    /**
     * This method is called at the correct time to access to the stub layouts views
     *
     * @param stub loaded layout
     */
    @Override
    public void a(final WatchViewStub stub) {
        // A null stub means the layout has none, so views are bound from the activity itself.
        if (stub != null) {
            ButterKnife.bind(this, stub);
        } else {
            ButterKnife.bind(this, this);
        }
        stubInflated = true;
    }

    @Override
    public void b() {
        super.b();
    }

    @Override
    public void c() {
        super.c();
        broadcastAmbient(false);
    }

    @Override
    public WindowInsets onApplyWindowInsets(final View v, final WindowInsets insets) {
        // Roundness is recorded before the stub gets the insets.
        round = insets.isRound();
        watchViewStub.onApplyWindowInsets(insets);
        return insets;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getClass() gives the subclass, so its annotation decides the layout. Without one, no
        // content view is set here.
        final ActivityLayout anno = getClass().getAnnotation(ActivityLayout.class);
        if (anno != null) {
            setContentView(anno.layout());
        }

        watchViewStub = (WatchViewStub) ButterKnife.findById(this, R.id.watch_view_stub);
        if (watchViewStub == null) {
            // The inflated callback is called directly so binding still happens without a stub.
            a((WatchViewStub) null);
        } else {
            watchViewStub.setOnLayoutInflatedListener(this);
            watchViewStub.setOnApplyWindowInsetsListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        stubInflated = false;
        super.onDestroy();
    }
}
