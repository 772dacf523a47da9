/*
 * Observer that ignores the emitted value and only signals the owner through
 * SocialViewModelOwner.access$1300. Any emission therefore triggers the same call, whatever the
 * value is.
 */
package com.yandex.strannik.internal.ui.social;

import com.yandex.strannik.internal.ui.binding.ValueObserver;

final class ErrorDisplayObserver implements ValueObserver {
    private final SocialViewModelOwner owner;

    private ErrorDisplayObserver(SocialViewModelOwner socialViewModelOwner) {
        this.owner = socialViewModelOwner;
    }

    public static ValueObserver create(SocialViewModelOwner socialViewModelOwner) {
        return new ErrorDisplayObserver(socialViewModelOwner);
    }

    @Override // com.yandex.strannik.internal.ui.binding.ValueObserver
    public final void onChanged(Object obj) {
        SocialViewModelOwner.access$1300(this.owner);
    }
}
