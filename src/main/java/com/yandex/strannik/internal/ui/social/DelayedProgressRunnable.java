/*
 * Runnable that keeps an owner and a visibility flag so the flag can be handed to
 * SocialViewModelOwner.access$1900 later, whenever and wherever the runnable is executed.
 */
package com.yandex.strannik.internal.ui.social;

final class DelayedProgressRunnable implements Runnable {
    private final SocialViewModelOwner owner;
    private final boolean visible;

    private DelayedProgressRunnable(SocialViewModelOwner socialViewModelOwner, boolean visible) {
        this.owner = socialViewModelOwner;
        this.visible = visible;
    }

    /**
     * The constructor is private, so instances come only from this factory, and each call returns
     * a new one.
     */
    public static Runnable create(SocialViewModelOwner socialViewModelOwner, boolean visible) {
        return new DelayedProgressRunnable(socialViewModelOwner, visible);
    }

    @Override // java.lang.Runnable
    public final void run() {
        SocialViewModelOwner.access$1900(this.owner, this.visible);
    }
}
