/*
 * A parcelable value that exposes a boxed Integer identifier.
 */
package unnamed;

import android.os.Parcelable;

public interface IdentifiedParcelable extends Parcelable {
    Integer getIdentifier();
}
