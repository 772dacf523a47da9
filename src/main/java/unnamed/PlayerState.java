/*
 * Player states, fed to QueueListener.start through an Observable2 of PlayerState.
 */
package unnamed;

public enum PlayerState {
    BUFFERING, READY, ENDED
}
