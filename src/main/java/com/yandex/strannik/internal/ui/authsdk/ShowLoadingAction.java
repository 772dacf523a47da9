/*
 * Stateless single-instance action that, when performed, switches the view to its loading state
 * through showLoading.
 */
package com.yandex.strannik.internal.ui.authsdk;

final class ShowLoadingAction implements AuthSdkPresenter.Action {
    private final static ShowLoadingAction instance = new ShowLoadingAction();

    @SuppressWarnings("WeakerAccess")
    public static AuthSdkPresenter.Action getInstance() {
        return instance;
    }

    private ShowLoadingAction() {
    }

    @Override
    public final void perform(AuthSdkView view) {
        view.showLoading();
    }
}
