/*
 * Grid screen that loads either the colour list or the icon list from PersonalStationApi and
 * returns the tapped item's value as the activity result under PICKED_ITEM_EXTRA. The caller
 * passes the item type and an "additional" preview string in the launch intent, and the type's
 * ordinal also becomes the request code. Lists load off the main thread and land in the adapter on
 * it. Tapping a cell returns RESULT_OK with its value, and the cancel view returns
 * RESULT_CANCELED.
 */
package ru.yandex.radio.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.yandex.radio.app.RotorApp;
import ru.yandex.radio.app.YActivity;
import ru.yandex.radio.ui.view.YRotationProgressView;

import unnamed.ActivityStyle;
import unnamed.BackgroundSchedulers;
import unnamed.ListUtils;
import unnamed.MainThread;
import unnamed.PersonalStationApi;
import unnamed.PickerAdapter;
import unnamed.PickerItem;
import unnamed.Toasts;
import unnamed.UiUtils;

@ActivityStyle(style = 2131492914, base = 2131493019)
public class PickerActivity extends YActivity {

    /**
     * Selected item tag
     */
    public static final String PICKED_ITEM_EXTRA = PickerActivity.class.getName() + ".picked_item";

    /**
     * Redirect tags
     */
    private static final String TYPE_EXTRA = PickerActivity.class.getName() + ".type";
    /**
     * Carries the other half of the current choice: the icon URL when picking colours, or the
     * colour when picking icons.
     */
    private static final String ADDITIONAL_EXTRA = PickerActivity.class.getName() + ".additional";

    /**
     * Views
     */
    @Bind(2131755136)
    GridView mGrid;

    @Bind(2131755115)
    YRotationProgressView mProgress;

    @Bind(2131755163)
    Toolbar mToolbar;

    /**
     * Components.
     */
    private final PickerAdapter adapter = new PickerAdapter();

    private final PersonalStationApi stationApi = RotorApp.instance().component.personalStationApi();

    /**
     * The request code is type.ordinal(), which the caller's onActivityResult matches against the
     * same ordinals. onCreate needs TYPE_EXTRA, because Enum.valueOf throws on a null name.
     */
    public static void start(Activity a, ItemType type, String additional) {
        Intent data = new Intent(a, PickerActivity.class);
        data.putExtra(TYPE_EXTRA, type.name());
        data.putExtra(ADDITIONAL_EXTRA, additional);
        a.startActivityForResult(data, type.ordinal());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968606);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        // Progress appears only if loading takes longer than 300 ms, and it is hidden on both
        // success and error.
        UiUtils.showDelayed(mProgress, 300, TimeUnit.MILLISECONDS);
        mGrid.setAdapter(adapter);

        // Configure items
        ItemType type = ItemType.valueOf(getIntent().getStringExtra(TYPE_EXTRA));
        // The listener is set before items arrive; the position indexes the adapter's current
        // list.
        mGrid.setOnItemClickListener((parent, view, position, id) -> returnPickedItem(PickerActivity.this, position));

        String additional = getIntent().getStringExtra(ADDITIONAL_EXTRA);
        switch (type) {
            case COLOR:
                getSupportActionBar().setTitle(2131296471);
                // get colours
                stationApi.colors()
                        .map(list -> ListUtils.map(s -> new PickerItem<>(s, additional, s), list))
                        .subscribeOn(BackgroundSchedulers.io())
                        .observeOn(MainThread.scheduler())
                        .compose(bindToLifecycle())
                        .subscribe(this::showItems, throwable -> { UiUtils.hide(mProgress); showError(); });
                break;
            case ICON:
                getSupportActionBar().setTitle(2131296472);
                // get icons
                stationApi.icons()
                        .map(list -> ListUtils.map((i) -> new PickerItem<>(additional, i.imageUrl, i), list))
                        .subscribeOn(BackgroundSchedulers.io())
                        .observeOn(MainThread.scheduler())
                        .compose(bindToLifecycle())
                        .subscribe(this::showItems, throwable -> { UiUtils.hide(mProgress); showLoadError(); });
                break;
        } // switch
    } // onCreate

    /**
     * Hides progress and sets items to Adapter
     *
     * @param items colours or icons
     */
    private void showItems(List<PickerItem> items) {
        UiUtils.hide(mProgress);
        // A null list becomes an empty one, so the adapter always holds a non-null list.
        adapter.items = items == null ? Collections.emptyList() : items;
        adapter.notifyDataSetChanged();
    }

    @OnClick(2131755137)
    void cancel() {
        // The caller sees a non-OK result and keeps its current choice.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Returns chosen icon or colour
     *
     * @param activity activity
     * @param position position of selected item
     */
    public static void returnPickedItem(PickerActivity activity, int position) {
        // The value is a String for colours or an IconPersonal for icons; both go into the intent
        // as Serializable.
        PickerItem item = activity.adapter.itemAt(position);
        Intent intent = new Intent();
        intent.putExtra(PICKED_ITEM_EXTRA, (Serializable) item.value);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * The ordinals, COLOR 0 and ICON 1, double as the startActivityForResult request codes, so
     * reordering these constants changes the codes.
     */
    public enum ItemType {
        COLOR,
        ICON
    }

    public static void showError() {
        Toasts.show(2131296502);
    }

    public static void showLoadError() {
        Toasts.show(2131296502);
    }
}
