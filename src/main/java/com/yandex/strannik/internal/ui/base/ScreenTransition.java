package com.yandex.strannik.internal.ui.base;

import java.util.concurrent.Callable;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import android.support.v4.app.Fragment;

/**
 * {@link Fragment} transition within its parent container.
 */
public final class ScreenTransition {
    /**
     * Screen factory.
     */
    private final Callable<Fragment> screenFactory;
    /**
     * Back stack transition name.
     */
    final String name;
    /**
     * If this transition will be added to back stack.
     */
    final boolean addToBackStack;
    /**
     * Preferable transition animation.
     */
    final int animation;
    /**
     * Parent transition.
     */
    ScreenTransition parent;

    /**
     * Creates instance of {@link ScreenTransition} with default animation {@link TransitionType#SLIDE}.
     *
     * @param screenFactory  new {@link Fragment} factory
     * @param name           transition name
     * @param addToBackStack transfer to back stack hint
     */
    public ScreenTransition(
            @Nullable Callable<Fragment> screenFactory,
            @NonNull String name,
            boolean addToBackStack
    ) {
        this(screenFactory, name, addToBackStack, TransitionType.SLIDE);
    }

    /**
     * Creates instance of {@link ScreenTransition}.
     *
     * @param name           transition name
     * @param addToBackStack transfer to back stack hint
     * @param animation      transition animation, see
     *                       {@link TransitionType}
     */
    public ScreenTransition(
            @Nullable Callable<Fragment> screenFactory,
            @NonNull String name,
            boolean addToBackStack,
            int animation
    ) {
        this.screenFactory = screenFactory;
        this.name = name;
        this.addToBackStack = addToBackStack;
        this.animation = animation;
    }

    /**
     * Creates {@link ScreenTransition} represented 'pop back' route.
     *
     * @return pop back destination
     */
    public static ScreenTransition popBack() {
        // A null factory marks pop back. isEmpty() is true for it, and it is never added to the
        // back stack.
        return new ScreenTransition(null, "pop_back", false);
    }

    /**
     * Sets parent route.
     *
     * @param parent parent.
     * @return this.
     * @throws IllegalStateException if already some parent is set.
     */
    public final ScreenTransition setParent(@Nullable ScreenTransition parent) {
        // The parent can be set only once. Passing null leaves it unset, so a later call may still
        // set one.
        if (this.parent!=null) {
            throw new IllegalStateException("Overriding parent not supported");
        }
        this.parent = parent;

        return this;
    }

    /**
     * Returns if this is empty change.
     *
     * @return true means this destination is 'pop back'
     */
    public final boolean isEmpty() {
        // True only for transitions built with a null factory, such as popBack().
        return screenFactory == null;
    }

    /**
     * @return produced screen instance.
     */
    @NonNull
    public final Fragment createScreen() {
        // Call only when isEmpty() is false. On pop back, the null factory throws
        // NullPointerException, which is also wrapped in IllegalStateException like any factory
        // failure.
        try {
            return screenFactory.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Int constants for the animation argument: SLIDE, FADE and NONE are 1 to 3.
     */
    public static final class TransitionType {

        public static final int SLIDE = 1;
        public static final int FADE = 2;
        public static final int NONE = 3;

        private static final int[] VALUES = new int[] {
                SLIDE,
                FADE,
                NONE,
        };

        /**
         * @return possible values.
         */
        @NonNull
        public static int[] values() {
            // Returns a copy so that callers cannot change the shared array.
            return VALUES.clone();
        }

        protected TransitionType() {
        }
    }
}
