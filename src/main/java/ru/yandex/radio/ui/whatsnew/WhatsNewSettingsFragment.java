/*
 * Adds this fragment to R.id.content_container of the host activity and offers two buttons, bound
 * by Butter Knife: close dismisses it, and settings calls close and then starts SettingsActivity.
 */
package ru.yandex.radio.ui.whatsnew;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.settings.SettingsActivity;

import unnamed.FragmentHostActivity;
import unnamed.WhatsNewClickListeners;

public class WhatsNewSettingsFragment extends Fragment {
    public static void show(FragmentHostActivity activity, Bundle savedInstanceState) {
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // fragment itself and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            // 4097: fragment open transition
            activity.getSupportFragmentManager().do__2()
                    .do__3(4097)
                    .do__2()
                    .do__4(R.id.content_container, new WhatsNewSettingsFragment())
                    .if__2()
                    .int_();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_whatsnew_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binds with the activity as the source, so the click ids are looked up in the activity's
        // view hierarchy rather than in this fragment's view.
        ButterKnife.bind(this, getActivity());
        view.setOnClickListener(WhatsNewClickListeners.create(this));
    }

    @OnClick(R.id.settings)
    public void openSettings() {
        close();
        SettingsActivity.start(getContext());
    }

    @OnClick(R.id.close)
    public void close() {
        getFragmentManager().for_();
    }
}
