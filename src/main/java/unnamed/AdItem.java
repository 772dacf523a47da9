/*
 * Wraps an AdParams and an AdHeader as a PlayableAd of type AD. Two items count as equal, and hash
 * alike, when their media URI strings match, whatever their params or headers. getInfo builds a
 * fresh PlayableInfo from the header on each call.
 */
package unnamed;

public class AdItem implements PlayableAd {

    public final AdParams adParams;

    public final AdHeader header;

    private final String uriString;


    /**
     * The media URI is turned into a string once, at construction, so equals and hashCode can
     * compare plain strings.
     */
    public AdItem(final AdParams adParams, final AdHeader videoAd) {
        this.uriString = videoAd.uri.toString();
        this.adParams = adParams;
        this.header = videoAd;
    }

    @Override
    public final PlayableAdType getType() {
        return PlayableAdType.AD;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final AdItem adItem = (AdItem) o;

        return uriString.equals(adItem.uriString);
    }

    @Override
    public int hashCode() {
        return uriString.hashCode();
    }

    @Override
    public final PlayableInfo getInfo() {
        // Every call allocates a new PlayableInfo. Its duration comes from header.durationMillis,
        // which AdHeader always sets to 0.
        PlayableInfo info = new PlayableInfo(header.title, header.subtitle,
                header.icon.getResourceUrl(), header.durationMillis);
        return info;
    }

    @Override
    public String toString() {
        return "Ad:" + header;
    }
}
