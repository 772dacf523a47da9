/*
 * Creates a new playback engine each time it is called.
 */
package unnamed;

interface PlayerFactory {
    PlayerEngine createPlayer();
}
