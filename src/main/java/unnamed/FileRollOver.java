package unnamed;

import java.io.IOException;

/**
 * Rolls the active file over, either on request or on a timer that can be cancelled.
 *
 * @see FileQueue
 * @see RollOverListener
 */
public
interface FileRollOver {

void cancelTimeBasedFileRollOver();

/**
 * Returns false if no roll-over took place; FileRollOverTask then cancels the timer.
 */
boolean rollFileOver() throws IOException;

}
