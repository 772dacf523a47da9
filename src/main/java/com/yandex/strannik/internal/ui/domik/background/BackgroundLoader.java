/*
 * Picks a background and decodes its image. A readable passport_background.jpg in the app's files
 * directory wins; otherwise every .json file in the backgrounds asset folder is parsed into
 * BackgroundInfo entries. Those entries are then filtered by orientation, theme and an optional
 * group, and one is picked at random. The result's sourceType tells the caller whether to decode
 * with loadAssetBitmap or loadFileBitmap.
 */
package com.yandex.strannik.internal.ui.domik.background;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.yandex.strannik.api.PassportTheme;
import com.yandex.strannik.internal.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundLoader {

    private static final String TAG = "h";

    private final Context context;
    private final Random random = new Random();

    public BackgroundLoader(Context context) {
        this.context = context;
    }

    /**
     * The custom file ignores theme and group. For assets, a null group allows any group. Throws
     * IllegalStateException when nothing matches and RuntimeException when the asset folder can't
     * be listed.
     */
    public final BackgroundInfo chooseBackground(PassportTheme theme,
                                                 String group) {

        BackgroundInfo background;
        BackgroundInfo custom = getCustomBackground();
        if (custom != null) {
            background = custom;
        } else {
            background = selectBackground(getAllBackgrounds(), theme, group);
        }
        return background;
    }

    /**
     * Reads from the app's private files directory; an I/O error is logged and gives null, and so
     * does data that BitmapFactory can't decode.
     */
    final Bitmap loadFileBitmap(BackgroundInfo backgroundInfo) {
        try (InputStream stream = context.openFileInput(backgroundInfo.path)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            Logger.error(TAG, "Error loading background " + backgroundInfo.path, e);
            return null;
        }
    }

    final Bitmap loadAssetBitmap(BackgroundInfo backgroundInfo) {
        // Asset entries without a "path" key carry a null path and load no bitmap.
        if (backgroundInfo.path == null) {
            return null;
        }
        try (
                InputStream stream = context.getAssets().open("backgrounds/" + backgroundInfo.path)
        ) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            Logger.error(TAG, "Error loading background " + backgroundInfo.path, e);
            return null;
        }
    }

    private BackgroundInfo getCustomBackground() {
        File path = context.getFileStreamPath("passport_background.jpg");
        if (path.exists() && path.isFile() && path.canRead()) {
            // The custom entry has no tags, the group "custom" and white as its colour.
            return new BackgroundInfo(BackgroundSource.FILES, "passport_background.jpg",
                    Collections.emptySet(), "custom", "#ffffff");
        } else {
            return null;
        }
    }

    private List<BackgroundInfo> getAllBackgrounds() {
        List<BackgroundInfo> backgrounds = new ArrayList<>();
        String[] assets;
        try {
            assets = context.getAssets().list("backgrounds");
        } catch (IOException e) {
            Logger.error(TAG, "Error reading assets content", e);
            throw new RuntimeException(e);
        }
        List<String> files = new ArrayList<>();
        for (String file : assets) {
            // Only .json files describe backgrounds; the images they name are opened from this
            // same folder.
            if (file != null && file.endsWith(".json")) {
                files.add(file);
            }
        }
        for (String file : files) {
            try {
                String content = readAssetText("backgrounds/" + file);
                List<BackgroundInfo> list = parseBackgrounds(content);
                backgrounds.addAll(list);
            } catch (JSONException | IOException e) {
                Logger.error(TAG, "Error read file " + file, e);
            }

        }
        return backgrounds;
    }

    private BackgroundInfo selectBackground(List<BackgroundInfo> backgrounds,
                                            PassportTheme theme,
                                            String group) {
        Set<String> tags = new HashSet<>();
        // Two tags are required, one for orientation and one for theme; any theme other than DARK
        // counts as light.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tags.add(BackgroundTag.LANDSCAPE.label);
        } else {
            tags.add(BackgroundTag.PORTRAIT.label);
        }
        if (theme == PassportTheme.DARK) {
            tags.add(BackgroundTag.DARK.label);
        } else {
            tags.add(BackgroundTag.LIGHT.label);
        }
        List<BackgroundInfo> list = new ArrayList<>();
        for (BackgroundInfo backgroundInfo : backgrounds) {
            // An entry may carry extra tags beyond the required ones, but it must contain both of
            // them.
            if (backgroundInfo.tags.containsAll(tags) &&
                    (group == null || TextUtils.equals(group, backgroundInfo.group))) {
                list.add(backgroundInfo);
            }
        }
        if (list.size() == 0) {
            throw new IllegalStateException("Appropriate background not found");
        }
        // Uniform random choice, so repeated calls may return different entries.
        int index = random.nextInt(list.size());
        return list.get(index);
    }

    private String readAssetText(String file) throws IOException {
        StringBuilder content = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(file)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are rejoined with '\n'; the reader uses the platform default charset.
                content.append(line);
                content.append('\n');
            }
        }
        return content.toString();
    }

    private static List<BackgroundInfo> parseBackgrounds(String jsonBody) throws JSONException {
        List<BackgroundInfo> result = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(jsonBody);
        // The body must be an object with a "backgrounds" array; a missing array, or a missing
        // "tags" in any entry, throws JSONException and drops the whole file.
        JSONArray backgrounds = jsonObject.getJSONArray("backgrounds");
        for (int i = 0; i < backgrounds.length(); i++) {
            JSONObject background = backgrounds.getJSONObject(i);
            // A missing "path" or "primary_color" becomes null, and a missing "group" becomes an
            // empty string.
            result.add(new BackgroundInfo(BackgroundSource.ASSETS,
                    background.optString("path", null),
                    parseTags(background.getJSONArray("tags")),
                    background.optString("group"),
                    background.optString("primary_color", null)));
        }
        return result;
    }

    private static Set<String> parseTags(JSONArray jsonArray) throws JSONException {
        // Duplicate tags collapse into one.
        Set<String> tags = new HashSet<>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            tags.add(jsonArray.getString(i));
        }
        return tags;
    }

    enum BackgroundTag {
        LANDSCAPE("landscape"),
        PORTRAIT("portrait"),
        DARK("dark"),
        LIGHT("light");

        private final String label;

        BackgroundTag(String label) {
            this.label = label;
        }
    }

    /**
     * Values for BackgroundInfo.sourceType; ViewModelInitTask switches on these numbers.
     */
    @interface BackgroundSource {
        int ASSETS = 1;
        int FILES = 2;
    }

    /**
     * One candidate background: where its image lives, the tags it matches, its group and an
     * optional colour string for Color.parseColor.
     */
    public static final class BackgroundInfo {
        final String group;
        final String path;
        final int sourceType;
        final Set<String> tags;
        final String primaryColor;

        BackgroundInfo(@BackgroundSource int sourceType, String path,
                       Set<String> tags, String group,
                       String primaryColor) {
            this.sourceType = sourceType;
            this.path = path;
            this.group = group;
            this.tags = tags;
            this.primaryColor = primaryColor;
        }
    }

}
