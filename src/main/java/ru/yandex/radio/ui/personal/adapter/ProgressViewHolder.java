/*
 * Shows a progress row for a personal station: the constructor inflates the row, binds its
 * progress view and title, and keeps the parent's context, which bind then uses to load the title
 * string while copying the item's progress value into the progress view.
 */
package ru.yandex.radio.ui.personal.adapter;

import ru.yandex.radio.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.yandex.radio.ui.view.alarm.PSProgressView;

import unnamed.BaseStationViewHolder;
import unnamed.PersonalStationItem;

public class ProgressViewHolder extends BaseStationViewHolder {

    @BindView(R.id.progress) PSProgressView progress;
    @BindView(R.id.title) TextView title;

    private Context context;

    public ProgressViewHolder(final ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(2131624130, parent, false));
        ButterKnife.bind(this, itemView);
        context = parent.getContext();
    }

    @Override
    public final void bind(final PersonalStationItem item) {
        // The value is passed through unchanged; PSAlertViewHolder treats 100 or more as finished.
        progress.setProgress(item.getProgress().progress);
        title.setText(context.getString(2131952111));
    }
}
