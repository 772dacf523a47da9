/*
 * Fragment base that takes the service references from its host AppActivity when it is attached.
 */
package unnamed;

import android.content.Context;

import com.trello.rxlifecycle.components.support.RxFragment;

public class BaseFragment extends RxFragment {
    protected PlaylistRepository cacheStore;
    protected StationsSource stationsSource;
    protected StationSource playback;
    protected AuthSource repository;
    protected StationAppearances appearances;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The fields stay null until onAttach runs, so they cannot be used from the constructor;
        // fromContext unwraps the attach context to reach the activity.
        final AppActivity activity = AppActivity.fromContext(context);
        cacheStore = activity.cacheStore;
        stationsSource = activity.stationsSource;
        playback = activity.playback;
        repository = activity.repository;
        appearances = activity.appearances;
    }
}
