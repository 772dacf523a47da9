/*
 * Stateless shared supplier whose single instance builds a new SmtpSettingsFragment on each call;
 * the IMAP screen passes it to a ScreenTransition.
 */
package com.yandex.strannik.internal.ui.social.gimap;

import java.util.concurrent.Callable;

final class SmtpFragmentFactory implements Callable {
    private static final SmtpFragmentFactory INSTANCE = new SmtpFragmentFactory();

    private SmtpFragmentFactory() {
    }

    public static Callable instance() {
        return INSTANCE;
    }

    @Override
    public final Object call() {
        return SmtpSettingsFragment.newInstance();
    }
}
