package unnamed;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Receiver handling media button events
 */
public class MediaButtonReceiver extends BroadcastReceiver {

	/**
	 * Shared by every call. It holds the time of the last headset-hook toggle and is reset to 0
	 * once a double press is handled.
	 */
	private static long lastPressTime = 0;

	/**
	 * Component name of this receiver
	 */
	public static ComponentName getComponentName(Context context) {
		return new ComponentName(context, MediaButtonReceiver.class);
	}

	/**
	 * Handles key events, returns true if event was successfully consumed
	 */
	public static boolean handleMediaKeyEvent(Intent intent, RadioStation station) {
		final String intentAction = intent.getAction();
		if (!Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
			return false;
		}
		final KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		if (event == null) {
			return false;
		}
		final int action = event.getAction();
		// A press counts as consumed on ACTION_DOWN without acting, so each press acts only once,
		// on its release.
		if (action == KeyEvent.ACTION_DOWN) {
			return true;
		}

		boolean success = false;
		switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_HEADSETHOOK:
				// a second press within 600 ms skips the track instead of toggling playback
				if (event.getAction() == KeyEvent.ACTION_UP) {
					// Example: a toggle at t=1000 and a release at t=1400 are 400 ms apart, so
					// this skips. The reset to 0 makes a third press toggle again. This path
					// reports success when the skip is performed.
					if (System.currentTimeMillis() - lastPressTime < 600) {
						lastPressTime = 0;
						if (station.observeTracks().toBlocking().first().skipPossible) {
							station.prepare();
							success = true;
						}
					} else {
						station.skipTrack();
						lastPressTime = System.currentTimeMillis();
						success = true;
					}
				}
				break;
			case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
				station.skipTrack();
				success = true;
				break;
			case KeyEvent.KEYCODE_MEDIA_PLAY:
				station.replay();
				success = true;
				break;
			case KeyEvent.KEYCODE_MEDIA_PAUSE:
				station.pause();
				success = true;
				break;
			case KeyEvent.KEYCODE_MEDIA_NEXT:
				// Skips only when the station state reports ready. Otherwise the event is reported
				// as not consumed.
				if (station.observeTracks().toBlocking().first().skipPossible) {
					station.prepare();
					success = true;
				}
				break;
		}

		return success;
	}

	public static PendingIntent buildMediaButtonIntent(Context context) {
		final Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
		// The explicit component sends the broadcast only to this receiver.
		mediaIntent.setComponent(getComponentName(context));
		return PendingIntent.getBroadcast(context, 0, mediaIntent, 0);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The application context must implement ComponentProvider, or the cast throws. The
		// handled result is ignored.
		handleMediaKeyEvent(intent, ((ComponentProvider) context
				.getApplicationContext()).getComponent().settings);
	}
}
