/*
 * Builds a RouterViewModel from the app component's accounts storage when call runs.
 * RouterActivity passes it to ViewModelFactory as the way to create its view model. The create
 * factory narrows the raw Callable type to Callable<RouterViewModel>.
 */
package com.yandex.strannik.internal.ui.router;

import android.support.annotation.NonNull;

import com.yandex.strannik.internal.di.component.AppComponent;

import java.util.concurrent.Callable;

final class RouterAccountsCallable implements Callable {
    @NonNull
    private final AppComponent component;

    private RouterAccountsCallable(@NonNull AppComponent component) {
        this.component = component;
    }

    @NonNull
    public static Callable<RouterViewModel> create(@NonNull AppComponent component) {
        return new RouterAccountsCallable(component);
    }

    @NonNull
    @Override
    public final RouterViewModel call() {
        return new RouterViewModel(component.getAccountsStorage());
    }
}
