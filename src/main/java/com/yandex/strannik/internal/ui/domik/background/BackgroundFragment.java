/*
 * Hosts the full-screen background image and pans it as the back stack grows or shrinks. onCreate
 * gets a BackgroundViewModel from ViewModelFactory using the activity and starts loading a
 * background. onCreateView finds the image view and registers a back-stack listener that publishes
 * the page index. onViewCreated observes the bitmap and the page index, and both observers end in
 * animateToPage. Observers and the listener are removed again in onDestroyView.
 */
package com.yandex.strannik.internal.ui.domik.background;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yandex.strannik.R;
import com.yandex.strannik.api.PassportTheme;
import com.yandex.strannik.internal.ViewModelFactory;
import com.yandex.strannik.internal.async2.Task;
import com.yandex.strannik.internal.di.DaggerWrapper;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.support.NonNullChecks;
import com.yandex.strannik.internal.ui.base.BaseActivity;
import com.yandex.strannik.internal.ui.base.FragmentBackStack;

import android.support.v4.app.Fragment;

public class BackgroundFragment extends Fragment {

    private static final String TAG = "a";

    BackgroundViewModel viewModel;
    ImageView backgroundView;

    private ValueAnimator animator;

    private Point getScreenSize() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point;
    }

    public BackgroundFragment() {
    }

    public static BackgroundFragment newInstance(PassportTheme passportTheme) {
        BackgroundFragment fragment = new BackgroundFragment();
        Bundle args = new Bundle();
        // The theme travels as its ordinal, and onCreate maps it back with PassportTheme.values().
        args.putInt("passport-theme", passportTheme.ordinal());
        fragment.setArguments(args);
        return fragment;
    }

    void animateToPage(int stackSize) {
        final Point screenSize = getScreenSize();
        // The tag holds the x offset of the last drawn frame, so a new pan starts where the
        // previous one stopped, even midway; before any frame it is null and page 0's offset is
        // used.
        Float currentOffset = (Float) backgroundView.getTag();
        if (currentOffset == null) {
            currentOffset = BackgroundViewModel.getHorizontalOffset(screenSize, 0);
        }
        final float targetOffset = BackgroundViewModel.getHorizontalOffset(screenSize, stackSize);

        // Cancel a running pan so that two animators don't write the matrix at the same time.
        if (animator != null) {
            animator.cancel();
        }
        int animDuration = getResources().getInteger(R.integer.passport_domik_animation_duration);
        ValueAnimator animator = ObjectAnimator.ofFloat(currentOffset, targetOffset)
                .setDuration(animDuration);
        // Screen size and vertical offset are computed once here, not on every frame.
        animator.addUpdateListener(BackgroundAnimationListener.create(this, screenSize, BackgroundViewModel.getVerticalOffset(screenSize)));
        animator.start();
        this.animator = animator;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be present, so the fragment has to be built through newInstance.
        final PassportTheme passportTheme = PassportTheme.values()[NonNullChecks.requireNonNull(getArguments())
                .getInt("passport-theme")];
        AppComponent component = DaggerWrapper.getComponent();

        viewModel = ViewModelFactory.createViewModelWithClass(NonNullChecks.requireNonNull(getActivity()), BackgroundViewModel.class,
                CreateViewModelCallable.create(component, passportTheme));
        // Starts a ViewModelInitTask that picks and loads a background, and hands the returned
        // handle to the view model's addCanceller.
        viewModel.addCanceller(Task.runAsync(ViewModelInitTask.create(viewModel)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.passport_fragment_domik_background, container, false);
        backgroundView = (ImageView) view.findViewById(R.id.background);
        ((BaseActivity) requireActivity()).backStack.addListener(backStackListener);
        return view;
    }

    private final FragmentBackStack.Listener backStackListener = this::onBackStackChanged;

    private void onBackStackChanged(FragmentBackStack backStack) {
        // The page is one less than the entry count and never below zero: 3 entries give page 2,
        // while 0 or 1 entries give page 0.
        final int stackSize = Math.max(0, backStack.entries.size() - 1);
        // postValue hands the value to the main thread, where PageIndexObserver starts the pan.
        viewModel.stackIndex.postValue(stackSize);
    }

    @Override
    public void onDestroyView() {
        viewModel.backgroundBitmap.removeObservers(this);
        viewModel.stackIndex.removeObservers(this);
        ((BaseActivity) requireActivity()).backStack.removeListener(backStackListener);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both observers use backgroundView and viewModel, which onCreateView and onCreate have
        // already set.
        viewModel.backgroundBitmap.observe(this, BitmapObserver.create(this));
        viewModel.stackIndex.observe(this, PageIndexObserver.create(this));
    }
}
