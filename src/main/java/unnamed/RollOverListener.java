package unnamed;

/**
 * Notified when a file has been rolled over.
 *
 * @see FileRollOver
 * @see FileQueue
 */
public
interface RollOverListener {

/**
 * Receives the name of the file that was rolled over.
 */
void onRollOver(String fileName);

}
