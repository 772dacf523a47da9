package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.RadioApiFixture.await;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import radioapi.RadioApiServer;
import ru.yandex.music.radiosdk.station.model.StationDescriptor;

/** Likes and play reports reach the radio API one at a time, in order, a failed one kept for later. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private final RadioApiFixture radio = new RadioApiFixture();
    private final FeedbackManager feedback = new FeedbackManager(radio.api, (track, callback) -> callback.onTokenReady("sign-" + track.id),
            new LikeStateStore(CatalogTrack::new), radio.tokenUpdater);

    public FeedbackTest() throws Exception {
    }

    @After
    public void stopServer() {
        radio.server.stop();
    }

    @Test
    public void likeAndFinishedTrackAreReported() throws Exception {
        radio.signIn(1001, "token-listener");
        StationDescriptor rock = radio.api.getStation(TypeTag.parse("genre:rock")).await();
        List<QueueItem> queue = radio.api.getTracks(rock, Collections.emptyList()).await();
        CatalogQueueItem first = (CatalogQueueItem) queue.get(0);
        feedback.start(rock, "board");

        feedback.sendTrackFeedback(first, AttractivenessFeedback.createLike(rock, first.track, first.batchId)).subscribeWithActions(() -> { }, error -> { });
        assertEquals(Rating2.RatingValue.LIKED, feedback.events.getValue().getReaction(new CatalogTrack(first.track)));
        feedback.playIdFactory.startPlay(feedback.getUserId(), first.track, "board", rock).await();
        feedback.sendTrackFinished(first, 2000);
        await(() -> radio.server.reports.size() == 3);

        RadioApiServer.Report like = radio.server.reports.get(0);
        assertEquals("/rotor/station/genre:rock/feedback", like.path);
        assertEquals(first.batchId, like.query.get("batch-id"));
        assertTrue(like.body, like.body.contains("\"type\":\"like\"") && like.body.contains("\"trackId\":\"101:11\""));
        assertTrue(radio.server.reports.get(1).body.contains("\"type\":\"trackFinished\""));
        RadioApiServer.Report play = radio.server.reports.get(2);
        assertEquals("/play-audio", play.path);
        assertEquals("sign-101", play.query.get("token"));
        assertEquals("1001", play.query.get("uid"));
    }

    @Test
    public void aFailedReportIsKeptAndSentAgainBeforeTheNextOne() throws Exception {
        radio.signIn(1001, "token-listener");
        StationDescriptor rock = radio.api.getStation(TypeTag.parse("genre:rock")).await();
        StationDescriptor gone = new StationDescriptor(TypeTag.parse("genre:gone"), null, "Gone", Image.EMPTY, null, "gone", 0, true, null, null);
        CatalogQueueItem first = (CatalogQueueItem) radio.api.getTracks(rock, Collections.emptyList()).await().get(0);
        feedback.start(rock, "board");

        feedback.sendImmediately(radio.api.sendFeedback(AttractivenessFeedback.createLike(gone, first.track, first.batchId)));
        await(() -> radio.server.answered.contains("POST /rotor/station/genre:gone/feedback"));
        feedback.sendImmediately(radio.api.sendFeedback(AttractivenessFeedback.createLike(rock, first.track, first.batchId)));
        await(() -> radio.server.reports.size() == 2);
        Thread.sleep(200);

        assertEquals(2, radio.server.reports.size());
        assertEquals("/rotor/station/genre:gone/feedback", radio.server.reports.get(1).path);
    }
}
