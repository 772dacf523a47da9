/*
 * Shows the fragment_service_not_available layout, inflated and bound by LayoutFragment from the
 * class's Layout annotation.
 */
package ru.yandex.radio.ui.fragment;

import ru.yandex.radio.R;
import ru.yandex.radio.util.Layout;

@Layout(R.layout.fragment_service_not_available)
public class ServiceNotAvailableFragment extends LayoutFragment {
    public ServiceNotAvailableFragment() {
    }
}
