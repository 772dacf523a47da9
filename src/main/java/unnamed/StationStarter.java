/*
 * Switches playback to a chosen station and opens the player, unless a trial billing rule blocks
 * the switch; in that case the subscription screen opens instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.radio.ui.billing.SubscriptionActivity;
import ru.yandex.radio.ui.player.PlayerActivity;

public final class StationStarter {

  public static void playStation(final Context context, final StationDescriptor station, final Origin origin) {
    final Object[] logArgs = {station, origin};
    final boolean startPlayer;
    final AppComponent2 appComponent = App.getInstance().getComponent();
    final RadioStation radioStation = appComponent.settings;
    // Choosing the station that is already playing skips both the check and changeStation and just
    // opens the player. The current track is read with a blocking first(), so this waits for the
    // track stream to emit.
    if (!station.equals(radioStation.observeTracks().toBlocking().first().getDescriptor())) {
      // With the trial enabled, switching away from the last chosen station without a valid
      // subscription is refused. The subscription screen opens instead of the player.
      if (BillingExperiment.getManager().isTrialEnabled()
          && !station.equals(CurrentStation.descriptor)
          && !appComponent.repository.getUser().getSubscription().isValid()
          && CurrentStation.descriptor != null) {
        startPlayer = false;
      } else {
        CurrentStation.descriptor = station;
        startPlayer = true;
      }

      if (startPlayer) {
        radioStation.changeStation(station, origin.route);
      } else {
        // With a context that is not an activity nothing opens, yet the method still returns
        // without starting the player.
        if (context instanceof Activity) {
          context.startActivity(SubscriptionActivity.createIntent(context, "skip_permission", PurchaseFunnel.AlertType.PERMISSION, PurchaseFunnel.PermissionType.SKIP_STATION));
        }
        return;
      }
    }

    PlayerActivity.startWithAction(context, null, false);
  }
}
