/*
 * Creates a PlayableAd for the given AdParams, delivered asynchronously as a Single2.
 */
package unnamed;

public interface AdsRepository {

    Single2<PlayableAd> createAd(AdParams params);

}
