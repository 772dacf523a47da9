/*
 * Watches network state from the moment it is created, debounced and without repeats. When a
 * connected type appears, it refreshes the station source, waits for the first non-empty station
 * list, and then hides itself with a close transition. Both subscriptions are bound to the
 * fragment lifecycle, so they end with it.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.yandex.wear.R;

public final class ConnectivityFragment extends BaseFragment {

    public static ConnectivityFragment newInstance() {
        return new ConnectivityFragment();
    }

    private void onConnectivityChanged(NetworkType type) {
        // Losing the connection does nothing; only a change to a connected type starts the
        // refresh.
        if (type == NetworkType.NONE) {
            return;
        }

        final StationsSource source = stationsSource;
        source.refresh();

        // Empty lists are skipped and only the first non-empty one is taken. Errors are logged and
        // leave the fragment visible, including the case where first() fails because the stream
        // completes with no matching list.
        source.getStations()
                .filter(stations -> isNotEmpty(stations))
                .first()
                .subscribeOn(AppSchedulers.io())
                .compose(bindToLifecycle())
                .subscribe(
                        list -> showAlert(list),
                        e -> logAwaitFailure(e)
                );
    }

    /**
     * Hides the fragment rather than removing it, and adds no back-stack entry, so the instance
     * stays in the fragment manager.
     */
    private void showAlert(List list) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .disallowAddToBackStack()
                .hide(ConnectivityFragment.this)
                .commit();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The one-second debounce drops short flickers, and distinctUntilChanged passes only a
        // real change of type. For example, NONE followed by WIFI within a second emits only WIFI,
        // and a second WIFI report emits nothing.
        NetworkStateOnSubscribe.observe(getContext())
                .debounce(1, TimeUnit.SECONDS)
                .distinctUntilChanged()
                .subscribeOn(AppSchedulers.io())
                .compose(bindToLifecycle())
                .subscribe(
                        t -> onConnectivityChanged(t)
                );

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131624022, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        App.getInstance().getComponent();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Drawable background = view.findViewById(R.id.image).getBackground();
        // SRC_IN keeps the background's alpha and replaces its colour with the resource colour.
        background.setColorFilter(getResources().getColor(2131099922), PorterDuff.Mode.SRC_IN);
    }

    private static void logAwaitFailure(Throwable e) {
        Logger2.logError(e, "failure at connectivity await");
    }

    private static Boolean isNotEmpty(List list) {
        return !list.isEmpty();
    }
}
