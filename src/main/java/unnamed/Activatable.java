/*
 * Marks a parcelable value that can report whether it is currently active.
 */
package unnamed;

import android.os.Parcelable;

public interface Activatable extends Parcelable {
    boolean isActive();
}
