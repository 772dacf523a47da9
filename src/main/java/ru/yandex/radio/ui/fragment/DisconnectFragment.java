/*
 * Shows the fragment_disconnect layout, which LayoutFragment inflates from the class's Layout
 * annotation.
 */
package ru.yandex.radio.ui.fragment;

import ru.yandex.radio.R;
import ru.yandex.radio.util.Layout;

@Layout(R.layout.fragment_disconnect)
public class DisconnectFragment extends LayoutFragment {
    public DisconnectFragment() {
    }
}
