/*
 * Supplies new AccountSelectorFragment instances through the Callable interface.
 */
package com.yandex.strannik.internal.ui.domik.selector;

import java.util.concurrent.Callable;

final class FragmentFactory implements Callable {

    /**
     * There is a single shared factory, but call() still builds a new fragment each time.
     */
    private static final FragmentFactory INSTANCE = new FragmentFactory();

    private FragmentFactory() {}

    public static Callable getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call() {
        return new AccountSelectorFragment();
    }
}
