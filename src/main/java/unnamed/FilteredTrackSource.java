package unnamed;

final class FilteredTrackSource implements DownloadInfoSource {
    private final DownloadInfoSource source;
    private final Scheduler filter;

    public FilteredTrackSource(DownloadInfoSource source, Scheduler filter) {
        this.source = source;
        this.filter = filter;
    }

    @Override
    public final Observable2<DownloadInfo2> getDownloadInfo(PlayableAd playable) {
        // Only the subscription moves onto the given scheduler; the emitted items are unchanged.
        return source.getDownloadInfo(playable).subscribeOn(filter);
    }
}
