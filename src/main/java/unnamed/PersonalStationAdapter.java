/*
 * Recycler adapter for the personal station list. Each PersonalStationItem supplies a stable id
 * and a view type, onCreateViewHolder picks the holder class for that type, and bind fills it.
 * items is a public list that starts empty and can be replaced.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import ru.yandex.radio.ui.personal.adapter.HeaderViewHolder;
import ru.yandex.radio.ui.personal.adapter.PSAlertViewHolder;
import ru.yandex.radio.ui.personal.adapter.ProgressViewHolder;

/**
 * Адаптер для рисования списка PS
 */
public final class PersonalStationAdapter extends RecyclerView.Adapter<BaseStationViewHolder> {

    public List<PersonalStationItem> items = Collections.emptyList();

    /**
     * конструктор
     */
    public PersonalStationAdapter() {
        // Stable ids let the list keep rows matched across updates; the ids come from each item's
        // itemId.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).itemId;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(BaseStationViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public BaseStationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each of the four types in PersonalStationItem maps to one holder; any other value
        // throws.
        switch (viewType) {
            case PersonalStationItem.TYPE_STATION:
                return new StationRowViewHolder(parent);
            case PersonalStationItem.TYPE_PROGRESS:
                return new ProgressViewHolder(parent);
            case PersonalStationItem.TYPE_HEADER:
                return new HeaderViewHolder(parent);
            case PersonalStationItem.TYPE_PS_ALERT:
                return new PSAlertViewHolder(parent);

        }
        throw new IllegalStateException("unknown view type " + viewType);
    }
}
