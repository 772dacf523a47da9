/*
 * Base row holder for the personal station list; each subclass fills its view from a
 * PersonalStationItem in bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * базовая вьюха для работы с PS
 */
public abstract class BaseStationViewHolder extends RecyclerView.ViewHolder {

    protected BaseStationViewHolder(View itemView) {
        super(itemView);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so every row spans the list width and sizes
        // to its content.
        this.itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
    }

    protected abstract void bind(PersonalStationItem item);
}
