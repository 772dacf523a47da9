/*
 * Binds a CardHolder's title text and card icon from the item view, and clears both again on
 * unbind. The constructor fails if either view is missing or of another type.
 */
package ru.yandex.radio.ui.billing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.yandex.radio.R;

import butterknife.internal.Utils;

public class CardAdapter$CardHolder_ViewBinding implements Unbinder {
    private CardAdapter.CardHolder target;

    public CardAdapter$CardHolder_ViewBinding(CardAdapter.CardHolder target, View source) {
        this.target = target;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.card_text, "field 'mTitle'", TextView.class);
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.card_icon, "field 'mIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Taking the target and nulling it first makes a second unbind do nothing.
        CardAdapter.CardHolder target = this.target;
        this.target = null;
        if (target != null) {
            target.mTitle = null;
            target.mIcon = null;
        }
    }
}
