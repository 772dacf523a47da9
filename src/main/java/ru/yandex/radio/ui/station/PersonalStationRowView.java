/*
 * Row view for a personal station: it inflates its own layout, binds title, subtitle, image and
 * private icon, and handles two clicks. Callers set station and allowPrivate before any click. The
 * menu click stacks a menu fragment over the activity content. The play click either starts
 * playback or, for a private station when allowPrivate is false, shows an alert instead.
 */
package ru.yandex.radio.ui.station;

import ru.yandex.radio.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.radio.ui.common.RotorAlert;
import ru.yandex.radio.ui.personal.PersonalStationMenuFragment;
import ru.yandex.radio.ui.personal.alerts.PSAlertFragment;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import unnamed.Preconditions2;
import unnamed.Origin;
import unnamed.StationStarter;

/**
 * Элемент для отображения персональной станции.
 */
public class PersonalStationRowView extends FrameLayout {

    @BindView(R.id.title) public TextView mStationTitle;
    @BindView(2131427795) public TextView mSubtitle;
    @BindView(R.id.image) public ImageView mImageView;
    @BindView(2131427671) public View mPrivateIcon;
    /**
     * Must be set before any click. openMenu passes it through Preconditions2.checkNotNull, and
     * playStation dereferences it directly.
     */
    public StationDescriptor station;
    /**
     * When true, private stations play directly instead of showing the alert.
     */
    public boolean allowPrivate;

    public PersonalStationRowView(Context context) {
        super(context, null, 0);

        // The layout is attached to this FrameLayout (true), so its views become children of the
        // row and ButterKnife.bind(this) can find them.
        LayoutInflater.from(getContext())
                .inflate(2131624131, this, true);
        ButterKnife.bind(this);
    }

    @OnClick(2131427764)
    void openMenu() {
        // The host context must be a FragmentActivity, or the cast throws.
        FragmentActivity activity = (FragmentActivity) getContext();

        // add keeps the current content underneath, and addToBackStack lets Back remove the menu
        // again.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .setReorderingAllowed(true)
                .add(android.R.id.content,
                        PersonalStationMenuFragment.newInstance(Preconditions2.checkNotNull(station)))
                .addToBackStack(null)
                .commit();
    }

    @OnClick(2131427660)
    void playStation() {
        // Public stations always play; private ones play only when allowPrivate is true.
        if (station.isPublic() || allowPrivate) {
            StationStarter.playStation(getContext(), station, Origin.MENU);
        } else {
            // The same FragmentActivity requirement as openMenu applies here.
            FragmentActivity activity = (FragmentActivity) getContext();
            RotorAlert.showAlert(activity.getSupportFragmentManager(), android.R.id.content,
                    PSAlertFragment.newInstanceWithStation(station, PSAlertFragment.AlertType.OPEN_PRIVATE_PS));
        }
    }
}
