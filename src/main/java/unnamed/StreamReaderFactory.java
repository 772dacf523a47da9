/*
 * Produces a StreamReader for a given Track.
 */
package unnamed;

public interface StreamReaderFactory {

    StreamReader create(Track track);
}
