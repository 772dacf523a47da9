/*
 * Stateless shared supplier whose single instance builds a new ImapServerPrefsFragment on every
 * call, so no fragment is ever reused.
 */
package com.yandex.strannik.internal.ui.social.gimap;

import java.util.concurrent.Callable;

final class ImapFragmentFactory implements Callable {
    private static final ImapFragmentFactory INSTANCE = new ImapFragmentFactory();

    private ImapFragmentFactory() {
    }

    public static Callable instance() {
        return INSTANCE;
    }

    @Override
    public final Object call() {
        return ImapServerPrefsFragment.newInstance();
    }
}
