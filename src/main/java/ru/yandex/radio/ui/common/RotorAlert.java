/*
 * Base fragment for modal alerts. Subclasses supply only their content layout, which onCreateView
 * places inside a shared frame. Closing pops the back stack. showAlert swaps the alert into a
 * container as a back stack entry, so that pop removes it again.
 */
package ru.yandex.radio.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import ru.yandex.radio.R;

import unnamed.BaseFragment;

public abstract class RotorAlert extends BaseFragment {
    /**
     * Because the transaction is added to the back stack, close's popBackStack or the system back
     * key restores the fragment that the alert replaced.
     */
    public static void showAlert(FragmentManager fragment, int container, RotorAlert alert) {
        fragment.beginTransaction()
                // fragment open transition
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .setCustomAnimations(0, 0)
                .replace(container, alert)
                .addToBackStack(null)
                .commit();
    }

    public abstract int getContentLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131624105, container, false);

        // Inflating with attach set to true adds the subclass content straight into alert_frame,
        // so the returned root already holds it.
        inflater.inflate(getContentLayoutId(), (FrameLayout) view.findViewById(R.id.alert_frame), true);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.close)
    protected void close() {
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
