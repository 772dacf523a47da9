package unnamed

import android.os.Parcel
import android.os.Parcelable

class Cover(rawPath: String) : Parcelable {

    private val url = when {
        rawPath.startsWith("https://") || rawPath.startsWith("http://") -> rawPath
        else -> "https://$rawPath"
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Cover

        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Cover> {

            override fun createFromParcel(parcel: Parcel): Cover {
                // Re-running the constructor on the stored url leaves it unchanged, since it
                // already carries a scheme.
                return Cover(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Cover?> = arrayOfNulls(size)

        }
    }

}
