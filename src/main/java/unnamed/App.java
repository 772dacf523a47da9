/*
 * Keeps the running Application in a static field, set on construction, so any code can reach the
 * component through getInstance.
 */
package unnamed;

import android.app.Application;

public abstract class App extends Application implements ComponentProvider {
    private static App instance;

    public App() {
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }
}
