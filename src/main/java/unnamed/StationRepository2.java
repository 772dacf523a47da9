/*
 * Repository over the radio and track APIs. It builds two Retrofit interfaces that share one
 * OkHttp client, Moshi converter and retrying call adapter, and maps each RotorResponse into app
 * models. Station lists are sorted by last access and turned into StationDescriptor objects; any
 * station settings are registered in the ListenerRegistry along the way. Queue responses are
 * stamped with their batch id, liked tracks are recorded in LikeStateStore, and only unique tracks
 * are kept. Writes return the API's Completable2; updateSettings stores settings locally only
 * after the server call completes.
 */
package unnamed;

import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import com.squareup.moshi.Moshi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

/**
 * @noinspection rawtypes
 */
public class StationRepository2 {
    public RadioApi radioApi;
    public TrackApi playbackApi;

    private final LikeStateStore likes;
    private final ListenerRegistry settingsStore;

    /**
     * Static, so one supplier serves every repository instance; createConverter is handed to it
     * rather than called here.
     */
    static final MemoizedSupplier<Converter.Factory> converterFactory =
            MemoizedSupplier.of(StationRepository2::createConverter);

    public StationRepository2(Scheduler scheduler,
                              OkHttpClient okHttpClient,
                              ApiUrls apiUrls,
                              LikeStateStore likes,
                              ListenerRegistry settingsStore) {
        this.likes = likes;
        this.settingsStore = settingsStore;

        final Retrofit.Builder builder = new Retrofit.Builder()
                .addConverterFactory(converterFactory.get())
                .client(okHttpClient)
                .addCallAdapterFactory(CompletableAdapterFactory.create(scheduler));

        // The builder is shared. The second baseUrl replaces the first only for the second build,
        // so radioApi targets rotorUrl and playbackApi targets baseUrl.
        radioApi = builder.baseUrl(apiUrls.rotorUrl).build().create(RadioApi.class);
        playbackApi = builder.baseUrl(apiUrls.baseUrl).build().create(TrackApi.class);
    }

    private static Converter.Factory createConverter() {
        // Adapters added here take precedence over Moshi's built-in ones for the types they
        // handle.
        final Moshi moshi = new Moshi.Builder()
                .add(new StationAdapter())
                .add(new QueueItemAdapter())
                .add(new DownloadInfoAdapter())
                .build();
        return MoshiConverterFactory.create(moshi);
    }

    private List<StationDescriptor> savedStationsFromResponse(RotorResponse<List<StationWithSettings>> response) {
        return toDescriptors(response.getResult());
    }

    /**
     * Sorts the caller's list in place, so the response's own list is reordered, then maps each
     * entry in that order. Example: lastAccess values of 100, 300 and 200 ms come out as 300, 200,
     * 100.
     */
    private List<StationDescriptor> toDescriptors(final List<StationWithSettings> withSettings) {
        // Most recently accessed stations first.
        Collections.sort(withSettings,
                (o1, o2) -> o2.lastAccess.compareTo(o1.lastAccess));
        return CollectionUtils.map(this::toDescriptor, withSettings);
    }

    /**
     * Besides building the descriptor, this registers non-null settings under the station id. The
     * descriptor takes the StationMeta fields, a public flag and the entry's adParams.
     */
    private StationDescriptor toDescriptor(final StationWithSettings withSettings) {
        final StationMeta stationMeta = withSettings.stationMeta;
        if (withSettings.settings != null) {
            settingsStore.register(stationMeta.id, withSettings.settings);
        }

        // The public flag is false only for "private" in any letter case, so "PRIVATE" gives
        // false. "public", any other text or null give true, because equalsIgnoreCase(null)
        // returns false.
        return new StationDescriptor(stationMeta.id,
                stationMeta.parentId,
                stationMeta.name,
                stationMeta.icon,
                stationMeta.stationRestrictions,
                stationMeta.idForFrom,
                stationMeta.listeners,
                !"private".equalsIgnoreCase(stationMeta.visibility),
                stationMeta.login,
                withSettings.adParams);
    }

    private List<StationDescriptor> stationsFromResponse(RotorResponse<List<StationWithSettings>> response) {
        return toDescriptors(response.getResult());
    }

    private StationDescriptor descriptorFromResponse(final RotorResponse<List<StationWithSettings>> response) {
        // An empty result list gives StationDescriptor.NONE instead of failing on get(0).
        if (response.getResult().size() > 0) {
            return toDescriptor(response.getResult().get(0));
        } else {
            return StationDescriptor.NONE;
        }
    }

    private DashboardResult dashboardFromResponse(RotorResponse<RecommendationsResult> response) {
        final RecommendationsResult result = response.getResult();
        final List<StationDescriptor> stations = toDescriptors(result.stationWithSettings);
        return new DashboardResult(result.dashboardId, stations);
    }

    private static Integer progressFromResponse(final RotorResponse<ListeningProgress> response) {
        return response.getResult().progress;
    }

    /**
     * Every item, track or not, gets the response's batchId first. Only TRACK items reach the
     * result. A liked track is marked LIKED in the like store before the duplicate check, so this
     * happens even for a duplicate.
     */
    private List<QueueItem> processQueueItems(RotorResponse<StationQueue> response) {
        final List<QueueItem> items = response.getResult().queueItems;
        final List<QueueItem> result = new ArrayList<>(8);
        String batchId = response.getResult().batchId;

        for (QueueItem item : items) {
            item.batchId = batchId;
            switch (item.getType()) {
                case TRACK:
                    final CatalogQueueItem queueItem = (CatalogQueueItem) item;
                    final Track track = queueItem.track;
                    if (queueItem.liked) {
                        likes.setState(track, Rating2.RatingValue.LIKED);
                    }
                    // Duplicates are judged by QueueItem.equals; the first occurrence keeps its
                    // position and later ones are only logged.
                    if (!result.contains(item)) {
                        result.add(item);
                    } else {
                        Logger.debug("duplicate tracks received! %s", item);
                    }
                    break;
                case AD:
                // AD and JINGLE entries are logged and left out, so the returned list holds tracks
                // only.
                case JINGLE:
                    Logger.info("skipped %s", item.getType());
                    break;
                default:
                    Preconditions2.fail("Impossible type: " + item.getType());
            }
        }
        Logger.debug("received items: %s", result);
        return result;
    }

    private void saveSettings(TypeTag id, StationSettings settings) {
        settingsStore.register(id, settings);
    }

    /**
     * Plain reads like this one unwrap the envelope with RotorResponse::getResult and do no
     * further mapping.
     */
    public final Single2<List<Station>> getStationTypes() {
        return radioApi.getStationTypes().map(RotorResponse::getResult);
    }

    public final Single2<List<StationDescriptor>> getStations() {
        return radioApi.getStations().map(this::stationsFromResponse);
    }

    public final Single2<List<String>> getColors() {
        return radioApi.getColors().map(RotorResponse::getResult);
    }

    public final Single2<List<Image>> getImages() {
        return radioApi.getImages().map(RotorResponse::getResult);
    }

    public final Single2<List<StationDescriptor>> getSavedStations() {
        return radioApi.getSavedStations().map(this::savedStationsFromResponse);
    }

    public final Single2<DashboardResult> getDashboard() {
        // Passing null makes Retrofit omit the limit parameter, so the server's default applies.
        return radioApi.getDashboard(null).map(this::dashboardFromResponse);
    }

    public final Single2<StationDescriptor> getStation(TypeTag id) {
        return radioApi.getStationInfo(id).map(this::descriptorFromResponse);
    }

    public final Single2<Integer> getProgress() {
        return radioApi.getProgress().map(StationRepository2::progressFromResponse);
    }

    public final Single2<List<QueueItem>> getTracks(StationDescriptor stationDescriptor,
                                                    List<QueueItem> history) {
        // The batch id sent as the queue parameter comes from the playback history through
        // QueueItem.generateBatchId.
        final String batchId = QueueItem.generateBatchId(history);
        return radioApi.getTracks(stationDescriptor.id(), batchId).map(this::processQueueItems);
    }

    public final Single2<List<DownloadInfo3>> getQueueSources(String trackId) {
        return playbackApi.getDownloadInfo(trackId)
                .map(RotorResponse::getResult);
    }

    /**
     * Dispatches on the exact runtime class with ==, so a subclass of any of these types falls
     * through to IllegalArgumentException. Every type except RadioStartedFeedback also sends
     * getFrom() as the batch-id query.
     */
    public final Completable2 sendFeedback(Feedback feedback) {
        Logger.debug("Sending Feedback: %s", feedback);

        final Class<? extends Feedback> feedbackClass = feedback.getClass();
        final TypeTag stationId = feedback.getStation().id();

        // The RadioApi method is fixed by the parameter types: TrackStartedFeedback goes to
        // sendFeedbackRating, TrackFinishedFeedback to sendFeedbackDislike, DislikeFeedback to
        // sendFeedbackStarted and AttractivenessFeedback to sendFeedbackFinished.
        if (feedbackClass == RadioStartedFeedback.class) {
            return radioApi.sendStationFeedback(stationId, (RadioStartedFeedback) feedback);
        } else if (feedbackClass == TrackStartedFeedback.class) {
            return radioApi.sendFeedbackRating(stationId,
                    feedback.getFrom(),
                    (TrackStartedFeedback) feedback);
        } else if (feedbackClass == TrackFinishedFeedback.class) {
            return radioApi.sendFeedbackDislike(stationId,
                    feedback.getFrom(),
                    (TrackFinishedFeedback) feedback);
        } else if (feedbackClass == DislikeFeedback.class) {
            return radioApi.sendFeedbackStarted(stationId,
                    feedback.getFrom(),
                    (DislikeFeedback) feedback);
        } else if (feedbackClass == SkipFeedback.class) {
            return radioApi.sendFeedbackSkip(stationId,
                    feedback.getFrom(),
                    (SkipFeedback) feedback);
        } else if (feedbackClass == AttractivenessFeedback.class) {
            return radioApi.sendFeedbackFinished(stationId,
                    feedback.getFrom(),
                    (AttractivenessFeedback) feedback);
        } else {
            throw new IllegalArgumentException("no appropriate overloading for " + feedback);
        }
    }

    public final Completable2 reportPlayback(String batchId,
                                             StationAdSettings.AdAction adAction,
                                             String statName) {
        // The arguments are reordered for saveAds: statName first, then batchId and adAction.
        return playbackApi.saveAds(statName, batchId, adAction);
    }

    public Completable2 sendPlayAudio(PlayAudioData playAudioData) {
        // Only the track id and the played seconds are logged; every PlayAudioData field is then
        // forwarded to playAudio in the order that method declares.
        Logger.debug("Sending PlayAudio: %s, played: %s",
                playAudioData.trackId,
                playAudioData.totalPlayedSeconds
        );
        return this.playbackApi.playAudio(playAudioData.trackId,
                playAudioData.albumId,
                playAudioData.downloadToken,
                playAudioData.uniqueId,
                playAudioData.uid,
                playAudioData.timestamp,
                playAudioData.totalPlayedSeconds,
                playAudioData.endPositionSeconds,
                playAudioData.trackLengthSeconds,
                playAudioData.fromId);
    }

    public final Completable2 updateSettings(TypeTag id, StationSettings settings) {
        // Local registration runs in doOnComplete, so a request that still fails after its retries
        // leaves the ListenerRegistry unchanged.
        return radioApi.updateStationSettings(id, settings)
                .doOnComplete(() -> saveSettings(id, settings));
    }

    public final Single2<PlaylistInfo> getLikesPlaylist() {
        return radioApi.getLikesPlaylist().map(RotorResponse::getResult);
    }

    public final Single2<StationAdSettings> getAdConfig(String pageRef, String partnerId) {
        // The parameters go to getAdsToShow as partnerId first, then pageRef.
        return playbackApi.getAdsToShow(partnerId, pageRef)
                .map(RotorResponse::getResult);
    }

    public final Single2<Map<String, String>> getPlayerSettings() {
        return playbackApi.getExperiments()
                .map(RotorResponse::getResult);
    }

}
