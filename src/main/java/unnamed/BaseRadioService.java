package unnamed;

/**
 * Base of the playback service: the player it drives and the filter of the tracks it shows.
 */
public abstract class BaseRadioService extends BaseService {
    protected final RadioStation player = settings;
    protected final TrackFilter filter = new TrackFilter();
}
