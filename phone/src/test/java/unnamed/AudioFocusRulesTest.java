package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The playback service's focus and headset rules (PlaybackController): duck, pause, resume. */
@RunWith(RobolectricTestRunner.class)
public class AudioFocusRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();
    private final PlaybackController controller = new PlaybackController(context);

    private AudioManager.OnAudioFocusChangeListener focusGranted() {
        controller.setListener(new PlaybackController.PlaybackListener() {
            @Override public void onResume() { calls.add("resume"); }
            @Override public void onPause() { calls.add("pause"); }
            @Override public void onDuck() { calls.add("duck"); }
            @Override public void onSilence() { calls.add("unduck"); }
        });
        controller.focusHelper.requestFocus();
        return shadowOf((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
    }

    @Test
    public void aDuckableLossDucksAndALossPauses() {
        AudioManager.OnAudioFocusChangeListener system = focusGranted();
        system.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        system.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        system.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(List.of("duck", "unduck", "pause"), calls);
    }

    @Test
    public void aTransientLossResumesOnGainWhenAsked() {
        AudioManager.OnAudioFocusChangeListener system = focusGranted();
        controller.resumeOnFocus = true;
        system.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        system.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(List.of("pause", "unduck", "resume"), calls);
    }

    @Test
    public void unpluggedHeadphonesPauseAndPluggingThemInResumes() {
        focusGranted();
        controller.resumeOnFocus = true;
        context.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("pause", "resume"), calls);

        controller.release();
        context.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, calls.size());
    }
}
