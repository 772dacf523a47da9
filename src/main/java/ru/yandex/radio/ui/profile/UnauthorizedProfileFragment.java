/*
 * Displays a login prompt layout whose button hands control to the host activity. The host must
 * implement Task, or the click fails with a ClassCastException.
 */
package ru.yandex.radio.ui.profile;

import ru.yandex.radio.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import unnamed.BaseFragment;
import android.support.v4.app.Fragment;
import unnamed.Task;

public class UnauthorizedProfileFragment extends BaseFragment {

    public static Fragment newInstance() {
        return new UnauthorizedProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131624029, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        // Resumes the enter transition the host postponed, now that this fragment's layout is
        // inflated and bound.
        getActivity().supportStartPostponedEnterTransition();
    }

    @OnClick(R.id.btn_login)
    void requestLogin() {
        ((Task) getActivity()).run();
    }
}
