/*
 * Builds one page of image, title and subtitle for a WhatsNewItem by inflating the page layout
 * into itself and binding the three views. The item is held in a public field that getItem
 * returns.
 */
package ru.yandex.radio.ui.whatsnew;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ru.yandex.radio.R;
import unnamed.Pages;
import unnamed.WhatsNewItem;

public class WhatsNewPageView extends FrameLayout implements Pages.Page<WhatsNewItem> {

    @Bind(R.id.image)
    public ImageView mImage;

    @Bind(R.id.title)
    public TextView mTitle;

    @Bind(R.id.sub_title)
    public TextView mSubtitle;

    /**
     * Set directly by whoever fills the page; getItem returns it unchanged and it stays null until
     * set.
     */
    public WhatsNewItem item;

    public WhatsNewPageView(Context context) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(R.layout.view_pages_item, this, true);
        // Binding must come after inflation because the bound views come from the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public WhatsNewItem getItem() {
        return item;
    }

    @Override
    public final void onRefresh() {

    }
}
