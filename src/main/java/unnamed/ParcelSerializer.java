package unnamed;

import android.os.Parcel;

/**
 * Writes a value that is not itself Parcelable into a parcel and reads it back; the sign-in
 * library's binding properties keep their master token this way.
 */
public interface ParcelSerializer {

    Object create(Parcel parcel);

    void write(Object value, Parcel parcel, int flags);
}
