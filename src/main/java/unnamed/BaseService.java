/*
 * Service base that reads the shared services from the application component when the service
 * object is constructed, so App.getInstance() must already be set.
 */
package unnamed;

import android.app.Service;

public abstract class BaseService extends Service {
    protected final PlaylistRepository cacheStore = App.getInstance().getComponent().cacheStore;
    protected final RadioStation settings = App.getInstance().getComponent().settings;
    private final StationsSource stationsSource = App.getInstance().getComponent().stations;
    protected final AuthSource repository = App.getInstance().getComponent().repository;
    protected final StationAppearances appearances = App.getInstance().getComponent().appearances;
}
