package unnamed;

import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;

import com.yandex.mobile.ads.video.models.ad.Creative;
import com.yandex.mobile.ads.video.models.ad.MediaFile;
import com.yandex.mobile.ads.video.models.ad.VideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The player's ad tracking: an ad of unknown duration is tracked from ready to end. */
@RunWith(RobolectricTestRunner.class)
public class AdTrackerTest {

    @Test
    public void anAdOfUnknownDurationIsTrackedToItsEnd() throws Exception {
        Creative creative = new Creative(singletonList(new MediaFile("http://127.0.0.1/ad.mp3")), emptyList(), null);
        AdItem ad = new AdItem(null, new AdHeader(RuntimeEnvironment.getApplication(), new VideoAd("ad", singletonList(creative))));
        Subject<QueueEntry> entries = Subject.create();
        new AdTracker().subscribe(entries);

        entries.onEvent(new QueueEntry(PlayerState.READY, ad, false, 0));
        entries.onEvent(new QueueEntry(PlayerState.ENDED, ad, false, 0));
    }
}
