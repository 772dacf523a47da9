/*
 * Shows one section header row in the personal station list: the constructor inflates the row view
 * and binds its header text view through ButterKnife, and bind copies the item's sectionIndex into
 * that text view each time the holder is reused.
 */
package ru.yandex.radio.ui.personal.adapter;

import ru.yandex.radio.R;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import unnamed.BaseStationViewHolder;
import unnamed.PersonalStationItem;

public class HeaderViewHolder extends BaseStationViewHolder {

    @BindView(R.id.header_text) TextView mHeaderText;

    public HeaderViewHolder(final ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(2131624129, parent, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public final void bind(final PersonalStationItem item) {
        mHeaderText.setText(item.sectionIndex);
    }
}
