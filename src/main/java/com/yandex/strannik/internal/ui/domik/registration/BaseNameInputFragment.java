package com.yandex.strannik.internal.ui.domik.registration;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.ui.domik.BaseTrack;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.strannik.internal.ui.domik.base.BaseDomikViewModel;

/**
 * A wizard step where the user types a first and a last name; next hands both to submitCredentials.
 */
public abstract class BaseNameInputFragment<V extends BaseDomikViewModel, T extends BaseTrack>
        extends BaseDomikFragment<V, T> {

    private EditText firstNameInput;

    private EditText lastNameInput;

    public abstract void submitCredentials(String firstName, String lastName);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.passport_fragment_domik_registration_name, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        firstNameInput = view.findViewById(R.id.edit_first_name);
        lastNameInput = view.findViewById(R.id.edit_last_name);
        nextButton.setOnClickListener(v -> {
            eventReporter.reportNextPressed();
            submitCredentials(firstNameInput.getText().toString().trim(),
                    lastNameInput.getText().toString().trim());
        });
    }

    @Override
    protected boolean isRequiredAction(String errorCode) {
        return false;
    }
}
