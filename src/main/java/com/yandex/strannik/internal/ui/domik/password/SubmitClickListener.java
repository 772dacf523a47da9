/*
 * Click listener for the next button. It keeps the fragment and the password field it was created
 * with, and each click passes both to PasswordFragment.onNextClick, which reads the field's text
 * at that moment.
 */
package com.yandex.strannik.internal.ui.domik.password;

import android.view.View;
import android.widget.EditText;

@SuppressWarnings({"PackageVisibleField", "ParameterHidesMemberVariable"})
final class SubmitClickListener implements View.OnClickListener{

    public static View.OnClickListener create(final PasswordFragment fragment,
                                              final EditText text) {
        return new SubmitClickListener(fragment,  text);}

    private final PasswordFragment fragment;
    private final EditText text;


    private SubmitClickListener(final PasswordFragment fragment,
                                final EditText text) {
        this.fragment = fragment;this.text = text;
    }

    @Override
    public final void onClick(View v) {
        PasswordFragment.onNextClick(fragment, text);
    }

}
