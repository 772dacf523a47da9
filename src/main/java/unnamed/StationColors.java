/*
 * Derives colours from station and track appearance data and tints shared drawables with them. A
 * background colour string is parsed and may be darkened, then applied with SRC_IN to a mutated
 * copy of a placeholder or circle drawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;
import ru.yandex.radio.R;

public final class StationColors {

  public static int darken(final int color) {
    final float[] hsv = new float[3];
    Color.colorToHSV(color, hsv);
    // Scales the HSV value by 0.75 and keeps hue and saturation. For example, pure red #FF0000 has
    // value 1.0, which becomes 0.75, about #BF0000.
    hsv[2] *= 0.75f;
    return Color.HSVToColor(hsv);
  }

  public static int parseTrackColor(final StationAppearance appearance) {
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
    return Color.parseColor(appearance.icon.backgroundColor);
  }

  public static int parseStationColor(final StationDescriptor station) {
    return Color.parseColor(station.icon().backgroundColor);
  }

  public static Drawable tintDrawable(final Context context, final int color, final int drawableRes) {
    // mutate() gives this drawable its own state, so tinting it leaves the other users of the
    // resource (the other stations' covers) in their own colours.
    final Drawable trackCoverDrawable = ContextCompat.getDrawable(context, drawableRes).mutate();
    // With SRC_IN every visible pixel of the drawable takes the solid colour, while transparent
    // areas stay transparent.
    trackCoverDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    return trackCoverDrawable;
  }

  public static Drawable trackCoverDrawable(final Context context, final StationAppearance appearance) {
    return tintDrawable(context, parseTrackColor(appearance), R.drawable.ic_cover_placeholder);
  }

  public static Drawable stationCoverDrawable(final Context context, final StationDescriptor station) {
    return tintDrawable(context, parseStationColor(station), R.drawable.ic_cover_placeholder);
  }

  public static void setTintedBackground(final View view, final int color) {
    view.setBackground(tintDrawable(view.getContext(), color, R.drawable.circle));
  }
}
