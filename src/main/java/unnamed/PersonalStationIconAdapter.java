/*
 * List adapter for station icons: each row is an ImageView that Glide loads from the large-size
 * URL of an Image, over a tinted background taken from its color string.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

import ru.yandex.wear.R;

/**
 * Адаптер иконок персональной станции
 */
public final class PersonalStationIconAdapter extends BaseAdapter {
    public List<Image> icons = Collections.emptyList();

    public final Image getIcon(int position) {
        return icons.get(position);
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Object getItem(int position) {
        return getIcon(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from Image.hashCode.
        return getIcon(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // Reuses convertView when one is given; the cast needs the item layout's root to be an
        // ImageView.
        ImageView view = (ImageView) (convertView == null ? LayoutInflater.from(context).inflate(R.layout.item_image, parent, false) : convertView);

        final Image icon = getIcon(position);

        com.bumptech.glide.Glide.with(parent.getContext())
                .load(ImageUrlBuilder.withLargeSize(icon.imageUrl))
                .into(view);

        // Color.parseColor throws on a malformed string, so backgroundColor must be in a form it
        // accepts, such as the #RRGGBB that PersonalStationHelper builds.
        StationColors.setTintedBackground(view, Color.parseColor(icon.backgroundColor));

        return view;
    }
}
