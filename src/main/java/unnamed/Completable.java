package unnamed;

/**
 * An item with a finished state and an error state.
 *
 * @see Dependencies
 */
public
interface Completable {

/** Returns whether this item has finished. */
boolean isFinished();

/** Sets this item's error state to {@code error}. */
void setError(Throwable error);

/** Sets whether this item has finished. */
void setFinished(boolean bool);

}
