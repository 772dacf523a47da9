/*
 * A Callable passed to ViewModelFactory that builds the retry view model. It uses the activity's
 * credentials and errorTemporary flag plus two objects from the app component. Because call reads
 * those activity fields when it runs, the activity must fill them in first, as onCreate does.
 */
package com.yandex.strannik.internal.ui.autologin;

import com.yandex.strannik.internal.di.component.AppComponent;

import java.util.concurrent.Callable;

final class CreateViewModelCallable implements Callable {

    private final AutoLoginRetryActivity activity;
    private final AppComponent component;

    private CreateViewModelCallable(AutoLoginRetryActivity activity, AppComponent component) {
        this.activity = activity;
        this.component = component;
    }

    public static Callable create(AutoLoginRetryActivity activity, AppComponent component) {
        return new CreateViewModelCallable(activity, component);
    }

    @Override
    public final Object call() throws Exception {
        return new AutoLoginRetryViewModel(component.getNetworkStatus(),
                activity.credentials, activity.errorTemporary, component.getCredentialsManager());
    }
}
