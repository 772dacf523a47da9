/*
 * Shows a grid of cover choices built from the caller's current icon and returns the tapped one.
 * startPicker passes the picker type by name plus the current icon, and onCreate reads both back.
 * Each sync-state emission rebuilds the options: COLOR keeps the current image and varies the
 * background, ICON keeps the colour and varies the image and name. A tap puts the chosen Image in
 * the result under EXTRA_PICKED_ITEM with RESULT_OK and finishes, and the caller reads it with
 * getPickedItem.
 */
package ru.yandex.radio.ui.personal.configurator;

import com.trello.rxlifecycle.android.ActivityEvent;
import unnamed.AppSchedulers;
import rx.android.schedulers.AndroidSchedulers;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.yandex.radio.R;
import ru.yandex.radio.ui.view.YRotationProgressView;

import unnamed.ErrorHandlers;
import unnamed.Image;
import unnamed.ListUtils;
import unnamed.PersonalStationIconAdapter;
import unnamed.ThemedActivity;
import unnamed.TrackSet;
import unnamed.ViewUtils;

public class PickerActivity extends ThemedActivity {
    public enum PickerType {
        COLOR,
        ICON
    }

    /**
     * Reads the Image the picker put in its result.
     */
    public static Image getPickedItem(Intent data) {
        return (Image) data.getSerializableExtra(EXTRA_PICKED_ITEM);
    }

    public static void startPicker(Activity context, PickerType pickerType, Image currentIcon) {
        Intent intent = new Intent(context, PickerActivity.class);
        // The type is sent by name and read back with valueOf, which throws on a missing or
        // unknown name.
        intent.putExtra(EXTRA_TYPE, pickerType.name());
        intent.putExtra(EXTRA_ICON, currentIcon);
        // The request code is the type's ordinal (COLOR 0, ICON 1).
        context.startActivityForResult(intent, pickerType.ordinal());
    }

    @BindView(R.id.grid)
    GridView mGrid;
    @BindView(R.id.progress)
    YRotationProgressView mProgress;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private static final String EXTRA_TYPE = "extra.type";
    private static final String EXTRA_ICON = "extra.icon";
    private static final String EXTRA_PICKED_ITEM = "extra.picked.item";

    private final PersonalStationIconAdapter adapter = new PersonalStationIconAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_station_picker);
        ButterKnife.bind(this);

        PickerType pickerType = PickerType.valueOf(getIntent().getStringExtra(EXTRA_TYPE));
        setSupportActionBar(mToolbar);
        mToolbar.setTitle(pickerType == PickerType.COLOR ? R.string.change_color : R.string.change_image);

        // The spinner appears only if loading takes over 300 ms, so quick loads don't flash it;
        // showItems hides it.
        ViewUtils.showWithDelay(mProgress, 300L, TimeUnit.MILLISECONDS);
        mGrid.setAdapter(adapter);

        Image currentIcon = (Image) getIntent().getSerializableExtra(EXTRA_ICON);
        mGrid.setOnItemClickListener(this::onItemPicked);

        // Options are built on the io scheduler and shown on the main thread; each sync-state
        // emission replaces the grid until DESTROY.
        playback.observeSyncState()
                .map(data -> buildOptions(pickerType, currentIcon, data))
                .subscribeOn(AppSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::showItems,
                        ErrorHandlers.getErrorHandler()::call);
    }

    private void onItemPicked(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the list that showItems last gave the adapter.
        Image icon = adapter.getIcon(position);
        Intent result = new Intent();
        result.putExtra(EXTRA_PICKED_ITEM, icon);
        setResult(RESULT_OK, result);
        finish();
    }

    private static List<Image> buildOptions(PickerType type, Image currentIcon, TrackSet trackSet) {
        if (type == PickerType.COLOR) {
            // One option per colour string: 6 colours give 6 copies of the current image on
            // different backgrounds.
            return ListUtils.map(s -> withColor(currentIcon, s), trackSet.trackIds);
        }
        else {
            // One option per track image, each taking that track's url and name on the current
            // background.
            return ListUtils.map(i -> withIconAndName(currentIcon, i), trackSet.tracks);
        }
    }

    private static Image withIconAndName(Image currentIcon, Image icon) {
        return Image.withImageAndName(currentIcon, icon.imageUrl, icon.name);
    }

    private static Image withColor(Image currentIcon, String color) {
        return Image.withBackgroundColor(currentIcon, color);
    }

    private <T> void showItems(List<Image> items) {
        ViewUtils.hide(mProgress);
        // A null list becomes an empty grid.
        adapter.icons = items == null ? Collections.emptyList() : items;
        adapter.notifyDataSetChanged();
    }
}
