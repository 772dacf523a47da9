/*
 * Builds a BackgroundViewModel for ViewModelFactory from the component's background controller and
 * the theme taken from the fragment arguments.
 */
package com.yandex.strannik.internal.ui.domik.background;

import com.yandex.strannik.api.PassportTheme;
import com.yandex.strannik.internal.di.component.AppComponent;

import java.util.concurrent.Callable;

final class CreateViewModelCallable implements Callable {
    private final AppComponent component;
    private final PassportTheme theme;

    private CreateViewModelCallable(AppComponent appComponent, PassportTheme passportTheme) {
        this.component = appComponent;
        this.theme = passportTheme;
    }

    public static Callable create(AppComponent appComponent, PassportTheme passportTheme) {
        return new CreateViewModelCallable(appComponent, passportTheme);
    }

    @Override
    public final Object call() throws Exception {
        // getBackgroundController must supply the BackgroundLoader that the constructor takes.
        return new BackgroundViewModel(this.component.getBackgroundController(), this.theme);
    }
}
