/*
 * Shows an alert row in the personal station list whose texts and button action depend on the
 * item's progress status. The constructor inflates the row, binds the four views through
 * ButterKnife, keeps the parent's context for the click handlers and fills the progress view to
 * 100. bind then picks the title, description, button text and button handler for the current
 * status. The handler is chosen there, so the click target follows the last bound item.
 */
package ru.yandex.radio.ui.personal.adapter;

import ru.yandex.radio.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.yandex.radio.ui.personal.configurator.PersonalConfiguratorActivity;
import ru.yandex.radio.ui.view.alarm.PSProgressView;

import unnamed.BaseStationViewHolder;
import unnamed.PersonalStationItem;
import unnamed.Task;

public class PSAlertViewHolder extends BaseStationViewHolder {

    @BindView(R.id.progress) PSProgressView progress;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.description) TextView description;
    @BindView(R.id.buttonOk) Button buttonOk;

    private final Context context;

    /**
     * The kept context is cast to Task, so this row only works inside a context that implements
     * Task; otherwise a click throws ClassCastException.
     */
    private void onOkClick(final View view) {
        ((Task) context).run();
    }

    private void onConfigureClick(final View view) {
        PersonalConfiguratorActivity.start(context, true);
    }

    public PSAlertViewHolder(final ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(2131624102, parent, false));
        ButterKnife.bind(this, itemView);
        context = parent.getContext();
        progress.setProgress(100);
    }

    @Override
    public final void bind(final PersonalStationItem item) {
        // Statuses other than the two cases below leave every view as it was.
        switch (item.getProgress().status) {
            case PS_IN_PROGRESS:
                // While in progress, texts and the configure handler are set only once progress
                // reaches 100; at 99 the views keep their earlier texts and listener.
                if (item.getProgress().progress >= 100) {
                    title.setText(2131952220);
                    description.setText(2131951796);
                    buttonOk.setText(2131951801);
                    buttonOk.setOnClickListener(view -> onConfigureClick(view));
                }
                break;
            case UNAUTHORIZED:
                title.setText(2131952217);
                description.setText(2131951667);
                buttonOk.setText(2131951666);
                buttonOk.setOnClickListener(view -> onOkClick(view));
                break;
        }
    }
}
