/*
 * Holds ad-request parameters that Moshi fills by their @Json names and that can be
 * Java-serialized as a whole; toString prints every field, with quotes around the string values.
 */
package unnamed;

import com.squareup.moshi.Json;

import java.io.Serializable;

public final class AdParams implements Serializable {

    /**
     * Fixed, so stored instances can still be read as long as the field layout stays compatible.
     */
    private static final long serialVersionUID = 4261602775642588132L;

    @Json(name = "partnerId")
    public final String partnerId;

    @Json(name = "categoryId")
    public final String categoryId;

    @Json(name = "pageRef")
    public final String pageRef;

    @Json(name = "targetRef")
    public final String targetRef;

    @Json(name = "adVolume")
    public final int adVolume;

    @Json(name = "genreId")
    public final String genreId;

    @Json(name = "genreName")
    public final String genreName;

    /**
     * The private no-argument constructor sets the defaults an instance keeps when no JSON value
     * overwrites them: empty strings, zero volume and null genre fields.
     */
    private AdParams() {
        partnerId = "";
        categoryId = "";
        pageRef = "";
        targetRef = "";
        adVolume = 0;
        genreId = null;
        genreName = null;
    }

    @Override
    public final String toString() {
        return "AdParams{" +
                "partnerId='" + partnerId + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", pageRef='" + pageRef + '\'' +
                ", targetRef='" + targetRef + '\'' +
                ", adVolume=" + adVolume +
                ", genreId=" + genreId +
                ", genreName='" + genreName + '\'' +
                '}';
    }
}
