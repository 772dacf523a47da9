/*
 * Base activity that copies the shared services out of the application component into its own
 * fields, and can find the AppActivity behind any wrapped Context.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public abstract class AppActivity extends RxAppCompatActivity {
    /**
     * Field initializers run while the activity is constructed, so App.getInstance() must already
     * be set by then; getComponent is called once for each field.
     */
    public final PlaylistRepository cacheStore = App.getInstance().getComponent().cacheStore;
    public final RadioStation settings = App.getInstance().getComponent().settings;
    protected final StationsSource stationsSource = App.getInstance().getComponent().stations;
    public final StationSource playback = App.getInstance().getComponent().playback;
    public final AuthSource repository = App.getInstance().getComponent().repository;
    public final StationAppearances appearances = App.getInstance().getComponent().appearances;

    public static AppActivity fromContext(Context ctx) {
        Context activity = ctx;
        // Strips ContextWrapper layers one at a time until an AppActivity turns up; a context that
        // is neither an AppActivity nor a wrapper throws IllegalArgumentException.
        while (!(activity instanceof AppActivity)) {
            if (activity instanceof ContextWrapper) {
                activity = ((ContextWrapper) activity).getBaseContext();
            } else {
                throw new IllegalArgumentException("activity is out of " + activity);
            }
        }
        return (AppActivity) activity;
    }
}
