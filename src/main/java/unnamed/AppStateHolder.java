/*
 * Holds one static cbz of AppState values for the whole process. observeState returns it through
 * do__24 with seconds as the unit, and getStateSubject gives package code the same instance.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class AppStateHolder {

    /**
     * Стейт процесса
     */
    public enum AppState {
        FOREGROUND, BACKGROUND
    }

    private static final cbz<AppState> stateSubject = cbz.case_();

    static {
        // Registered in the static initializer, so onStateChanged is attached before any caller
        // can reach stateSubject.
        stateSubject.if__11(AppStateHolder::onStateChanged);
    }

    /**
     * Возвращает поток, который будет эмитить состояния {@link AppState} при изменении.
     */
    public static bvz<AppState> observeState() {
        return stateSubject.do__24(TimeUnit.SECONDS);
    }

    private static void onStateChanged(final AppState appState) {
        (new Object[1])[0] = appState;
    }

    static cbz<AppState> getStateSubject() {
        return stateSubject;
    }
}
