package unnamed;

import com.squareup.moshi.Json;

import java.io.Serializable;

/** A station's or a personal station's picture: its URL (with %% for the size), colour and name. */
public final class Image implements Serializable {

    public static final Image EMPTY = new Image("", "", "#00000000");
    public static final Image DEFAULT = EMPTY;

    @Json(name = "imageUrl")
    public final String imageUrl;

    @Json(name = "backgroundColor")
    public final String backgroundColor;

    @Json(name = "name")
    public final String name;

    public Image(String imageUrl, String name, String backgroundColor) {
        this.imageUrl = imageUrl;
        this.backgroundColor = backgroundColor;
        this.name = name;
    }

    public static Image withImageAndName(Image image, String imageUrl, String name) {
        return new Image(imageUrl, name, image.backgroundColor);
    }

    public static Image withBackgroundColor(Image image, String backgroundColor) {
        return new Image(image.imageUrl, image.name, backgroundColor);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Image)) {
            return false;
        }
        Image that = (Image) o;
        return Preconditions.areEqual(imageUrl, that.imageUrl) && Preconditions.areEqual(backgroundColor, that.backgroundColor)
                && Preconditions.areEqual(name, that.name);
    }

    @Override
    public int hashCode() {
        return 31 * String.valueOf(imageUrl).hashCode() + String.valueOf(backgroundColor).hashCode();
    }
}
