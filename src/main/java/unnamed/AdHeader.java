/*
 * Turns one VideoAd into the fields the player shows: its first creative, the first media file's
 * URI, an icon, a click-through URI, a title and a subtitle. The constructor validates as it goes
 * and throws EmptyContentException when the creatives or media files are missing or empty.
 * AdPlayableFactory builds the header inside a listener callback, and AdItem then reads its fields
 * for equality and display.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.yandex.mobile.ads.video.models.ad.Creative;
import com.yandex.mobile.ads.video.models.ad.Icon;
import com.yandex.mobile.ads.video.models.ad.MediaFile;
import com.yandex.mobile.ads.video.models.ad.VideoAd;

import java.util.List;

public final class AdHeader {

    public final VideoAd videoAd;

    public final Creative creative;

    final String title;

    final String subtitle;

    final long durationMillis;

    final Icon icon;

    public final Uri clickThroughUri;

    public final Uri uri;

    /**
     * One instance shared by every header whose creative lists no icons, so the icon field is
     * never null here.
     */
    private static final Icon emptyIcon = new Icon();

    /**
     * The order matters: the creatives and media files are checked before first() is called on
     * them. A null or empty list throws with code 102 or 103 before any further field is set.
     */
    AdHeader(Context context, VideoAd videoAd) throws EmptyContentException {
        this.videoAd = videoAd;

        List<Creative> creatives = videoAd.getCreatives();
        if (creatives == null || creatives.isEmpty()) {
            throw EmptyContentException.emptyCreatives();
        }
        creative = ListUtils.first(creatives);

        List<MediaFile> mediaFiles = creative.getMediaFiles();
        if (mediaFiles == null || mediaFiles.isEmpty()) {
            throw EmptyContentException.emptyMediaFiles();
        }
        MediaFile mediaFile = ListUtils.first(mediaFiles);

        // Falls back to the shared emptyIcon when the creative has no icons, so AdItem.getInfo can
        // call getResourceUrl without a null check.
        icon = ListUtils.firstOrDefault(creative.getIcons(), emptyIcon);

        final String clickThroughUrl = creative.getClickThroughUrl();
        // An empty or null URL becomes a null Uri rather than a parse of an empty string.
        clickThroughUri = !TextUtils.isEmpty(clickThroughUrl) ? Uri.parse(clickThroughUrl) : null;

        String description = videoAd.getDescription();
        // An ad with no description falls back to the localized string behind
        // ResourceIds.AdStrings.ad_free_music. The subtitle always comes from ad_text.
        title = !TextUtils.isEmpty(description) ? description : context.getString(ResourceIds.AdStrings.ad_free_music);
        subtitle = context.getString(ResourceIds.AdStrings.ad_text);
        // Always 0, because nothing here reads a duration from the ad.
        durationMillis = 0;
        uri = Uri.parse(mediaFile.getUri());
    }

    @Override
    public final String toString() {
        return "AdHeader{" +
                "videoAd=" + videoAd +
                ", creative=" + creative +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", durationMillis=" + durationMillis +
                ", icon=" + icon +
                ", clickThroughUri='" + clickThroughUri + '\'' +
                '}';
    }


}
