/*
 * Shows a subscription screen. Its profile button opens a music profile page built from the "from"
 * value given to newInstance, and its two close buttons both call close. The click wiring is in
 * SubscriptionFragment_ViewBinding, which the ButterKnife.bind call in onViewCreated attaches.
 */
package ru.yandex.radio.ui.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import unnamed.BaseFragment;
import unnamed.ProfileNavigator;
import unnamed.ProfileUrlBuilder;

public class SubscriptionFragment extends BaseFragment {

    /**
     * Fragments must be built here so that the "key.from" argument exists when openMusicProfile
     * reads it.
     */
    public static Fragment newInstance(String from) {
        Fragment fragment = new SubscriptionFragment();
        Bundle args = new Bundle();
        args.putString("key.from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2130968701, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
    }

    @OnClick
    public void openMusicProfile() {
        // getArguments() returns the bundle set in newInstance; a fragment created without
        // arguments would throw NullPointerException here.
        ProfileNavigator.open(getContext(), ProfileUrlBuilder.build(getArguments().getString("key.from")));
    }

    @OnClick({2131886431, 2131886448})
    public void close() {
        getActivity().getSupportFragmentManager().if__2();
    }
}
