/*
 * Draws a WatchFaceDecomposition onto a canvas. loadComponents has to run after decomposition and
 * configMode are set and before drawing. It loads a RotateDrawable per image icon and a
 * StackedDigitDrawable per font asynchronously through the main-looper handler, and builds the
 * ComplicationDrawables directly. draw walks drawnComponents in list order, skipping components
 * not enabled for the current ambient state; it rotates images by time of day, lays out number
 * digits from right to left, and draws complications. In config mode, complications are drawn
 * above a scrim with a placeholder icon, and clipToCircle clips everything to the oval built in
 * onBoundsChange.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.RotateDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.rendering.ComplicationDrawable;
import android.support.wearable.watchface.decomposition.ComplicationComponent;
import android.support.wearable.watchface.decomposition.FontComponent;
import android.support.wearable.watchface.decomposition.ImageComponent;
import android.support.wearable.watchface.decomposition.NumberComponent;
import android.support.wearable.watchface.decomposition.WatchFaceDecomposition;
import android.util.ArrayMap;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Renders the image, number and complication components of a {@link WatchFaceDecomposition}.
 */
public final class WatchFaceDecompositionDrawable extends Drawable {
  /**
   * Icon load results are delivered through this handler, so the drawable maps are filled on the
   * main thread.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final RelativeBoundsMapper mapper = new RelativeBoundsMapper();
  private final Rect tmpRect = new Rect();
  private final Path clipPath = new Path();
  private final Context context;
  /**
   * Set as the callback of every complication drawable, so their invalidations redraw this
   * drawable; schedule requests are dropped.
   */
  private final Callback callback =
      new Callback() {
        @Override
        public void invalidateDrawable(Drawable who) {
          invalidateSelf();
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
        }
      };
  /**
   * Keyed by the Icon of each ImageComponent; an image is drawn only once its icon has loaded.
   */
  private Map<Icon, RotateDrawable> iconDrawables;
  /**
   * Keyed by the FontComponent's do__2() value and looked up with a NumberComponent's case_().
   */
  private SparseArray<StackedDigitDrawable> numberDrawables;
  /**
   * Keyed by ComplicationComponent case_(), for both updates and drawing.
   */
  private SparseArray<ComplicationDrawable> complicationDrawables;
  public WatchFaceDecomposition decomposition;
  public boolean configMode;
  public boolean clipToCircle;
  public long currentTimeMillis;
  private boolean ambientMode;
  private boolean burnInProtection;
  private boolean lowBitAmbient;
  /**
   * Built on the first config-mode update and then reused for every complication.
   */
  private ComplicationData placeholderData;
  public ArrayList<WatchFaceDecomposition.DrawnComponent> drawnComponents;

  public WatchFaceDecompositionDrawable(Context context) {
    this.context = context;
  }

  /**
   * In config mode the given data is replaced by the placeholder icon data and the active border
   * is made dashed; an unknown id skips the update but still invalidates.
   */
  private void updateComplication(int id, ComplicationData data) {
    ComplicationDrawable complication = complicationDrawables.get(id);
    if (complication != null) {
      if (configMode) {
        if (placeholderData == null) {
          ComplicationData.Builder dataBuilder =
              new ComplicationData.Builder(ComplicationData.TYPE_ICON);
          dataBuilder.do__4("ICON", Icon.createWithResource(context, R.drawable.ic_add_white_24dp));
          placeholderData = dataBuilder.do__3();
        }
        data = placeholderData;
        complication.setBorderStyleActive(ComplicationDrawable.BORDER_STYLE_DASHED);
      }
      complication.setComplicationData(data);
    }
    invalidateSelf();
  }

  private void drawComplication(
      ComplicationComponent comp, Canvas canvas, RelativeBoundsMapper mapper) {
    // Pushes the current time and ambient flags into the complication before each draw, then maps
    // its relative bounds to pixels.
    ComplicationDrawable complicationDrawable = complicationDrawables.get(comp.case_());
    complicationDrawable.setCurrentTimeMillis(currentTimeMillis);
    complicationDrawable.setInAmbientMode(ambientMode);
    complicationDrawable.setBurnInProtection(burnInProtection);
    complicationDrawable.setLowBitAmbient(lowBitAmbient);
    mapper.mapRect(comp.try_(), tmpRect);
    complicationDrawable.setBounds(tmpRect);
    complicationDrawable.draw(canvas);
  }

  public void loadComponents() {
    // Each call replaces all three maps, dropping drawables from any earlier load.
    iconDrawables = new ArrayMap<>();
    for (final ImageComponent component : decomposition.do__2) {
      final Icon icon = component.try_();
      icon.loadDrawableAsync(
          context,
          new Icon.OnDrawableLoadedListener() {
            @Override
            public void onDrawableLoaded(Drawable drawable) {
              RotateDrawable rotateDrawable = new RotateDrawable();
              rotateDrawable.setDrawable(drawable);
              // Pivots are absolute; draw sets them in pixels relative to the mapped rect.
              rotateDrawable.setPivotXRelative(false);
              rotateDrawable.setPivotYRelative(false);
              iconDrawables.put(icon, rotateDrawable);
              invalidateSelf();
            }
          },
          handler);
    }

    numberDrawables = new SparseArray<>();
    for (final FontComponent component : decomposition.for_) {
      Icon icon = component.new_();
      icon.loadDrawableAsync(
          context,
          new Icon.OnDrawableLoadedListener() {
            @Override
            public void onDrawableLoaded(Drawable drawable) {
              StackedDigitDrawable stackedDigitDrawable = new StackedDigitDrawable();
              stackedDigitDrawable.drawable = drawable;
              // Copies this wrapper's alpha and color filter onto the loaded image.
              stackedDigitDrawable.drawable.setAlpha(stackedDigitDrawable.getAlpha());
              stackedDigitDrawable.drawable.setColorFilter(stackedDigitDrawable.getColorFilter());
              // getIntrinsicHeight divides the image height by this value to get one digit's
              // height.
              stackedDigitDrawable.levels = component.try_();
              numberDrawables.put(component.do__2(), stackedDigitDrawable);
              invalidateSelf();
            }
          },
          handler);
    }

    complicationDrawables = new SparseArray<>();
    for (ComplicationComponent component : decomposition.int_) {
      ComplicationDrawable complicationDrawable = component.byte_();
      ComplicationDrawable newDrawable;
      // In config mode a fresh drawable with a white dashed active border is made, keeping only
      // the bounds of the component's drawable; otherwise that drawable is copied, or a default
      // one is made when it is null.
      if (configMode) {
        newDrawable = new ComplicationDrawable(context);
        newDrawable.setBorderColorActive(Color.WHITE);
        newDrawable.setBorderDashWidthActive(
            context.getResources().getDimensionPixelSize(R.dimen.blank_config_dash_width));
        newDrawable.setBorderDashGapActive(
            context.getResources().getDimensionPixelSize(R.dimen.blank_config_dash_gap));
        if (complicationDrawable != null) {
          newDrawable.setBounds(complicationDrawable.getBounds());
        }
      } else {
        newDrawable =
            complicationDrawable == null
                ? new ComplicationDrawable()
                : new ComplicationDrawable(complicationDrawable);
      }
      newDrawable.setContext(context);
      newDrawable.setCallback(callback);
      // These two flags are forced on here, but drawComplication overwrites both with the current
      // flags on each draw.
      newDrawable.setLowBitAmbient(true);
      newDrawable.setBurnInProtection(true);
      complicationDrawables.put(component.case_(), newDrawable);
      if (configMode) {
        // Installs the placeholder right away, since config mode never shows the supplied data.
        updateComplication(component.case_(), null);
      }
    }
  }

  @Override
  public void draw(Canvas canvas) {
    // Nothing is drawn until a decomposition is set; drawnComponents and the maps are used without
    // null checks after this point.
    if (decomposition == null) {
      return;
    }

    Rect bounds = getBounds();
    // The save happens only when clipping, and the restore at the end is guarded by the same flag,
    // so the two stay paired.
    if (clipToCircle) {
      canvas.save();
      canvas.clipPath(clipPath);
    }
    // The relative coordinates of every component map onto the current bounds.
    mapper.bounds.set(bounds);

    for (WatchFaceDecomposition.DrawnComponent drawn : drawnComponents) {
      // A component is drawn in ambient mode only when for_() is true, and in interactive mode
      // only when int_() is true.
      if ((ambientMode && !drawn.for_()) || (!ambientMode && !drawn.int_())) {
        continue;
      }
      if (drawn instanceof ImageComponent) {
        ImageComponent component = (ImageComponent) drawn;
        RelativeBoundsMapper mapper = this.mapper;
        RotateDrawable iconDrawable = iconDrawables.get(component.try_());
        // In ambient mode, skip images turning at 518400 degrees per day or more.
        if (iconDrawable == null || (ambientMode && component.case_() >= 518400f)) {
          continue;
        }
        mapper.mapRect(component.byte_(), tmpRect);
        iconDrawable.setBounds(tmpRect);
        // Local time of day in milliseconds: the default time zone offset is added, then the value
        // is reduced modulo one day.
        long now =
            currentTimeMillis
                + TimeZone.getDefault().getOffset(currentTimeMillis);
        now = now % TimeUnit.DAYS.toMillis(1);
        // Example: else_() 0 and case_() 360 at local noon give 180 degrees; with goto_() 30, a
        // value of 185 snaps down to 180.
        float degrees = component.else_() + component.case_()
                * now / TimeUnit.DAYS.toMillis(1);
        degrees = degrees % 360;
        float stepSize = component.goto_();
        if (stepSize > 0) {
          degrees = stepSize * ((int) (degrees / stepSize));
        }
        iconDrawable.setFromDegrees(degrees);
        iconDrawable.setToDegrees(degrees);
        if (degrees > 0) {
          // Converts the component's relative pivot into pixels measured from the mapped rect's
          // top-left corner.
          iconDrawable.setPivotX(mapper.scaleX(component.char_().x) - tmpRect.left);
          iconDrawable.setPivotY(mapper.scaleY(component.char_().y) - tmpRect.top);
        }
        // Changing the level makes RotateDrawable apply the new degrees; since from and to are
        // equal, the actual level value does not matter.
        iconDrawable.setLevel(iconDrawable.getLevel() + 1);
        iconDrawable.draw(canvas);
      } else if (drawn instanceof NumberComponent) {
        NumberComponent component = (NumberComponent) drawn;
        RelativeBoundsMapper mapper = this.mapper;

        // In ambient mode, skip numbers whose interval is shorter than one minute.
        if (ambientMode && component.try_() < TimeUnit.MINUTES.toMillis(1)) {
          continue;
        }

        StackedDigitDrawable drawable = numberDrawables.get(component.case_());

        if (drawable != null) {
          String nowText = component.do__3(currentTimeMillis);
          // Digit count comes from byte_(): for example, 59 gives log10 of 1.77, so 2 digits.
          int digits = (int) Math.log10(component.byte_()) + 1;
          PointF position = component.char_();
          // Compute the digit drawable size
          int width = drawable.getIntrinsicWidth();
          int height = drawable.getIntrinsicHeight();
          // x starts at the slot of the last digit, and the loop moves one width left per
          // character; for example, with 2 digits, width 10 and scaleX 100, the rects start at 110
          // and then 100.
          int x = mapper.scaleX(position.x) + (digits - 1) * width;
          int y = mapper.scaleY(position.y);
          tmpRect.set(x, y, x + width, y + height);
          for (int i = nowText.length() - 1; i >= 0; --i) {
            drawable.setBounds(tmpRect);
            drawable.digit = Character.digit(nowText.charAt(i), 10);
            drawable.draw(canvas);
            tmpRect.offset(-width, 0);
          }
        }
      } else if (drawn instanceof ComplicationComponent) {
        // Complications are held back here in config mode and drawn after the scrim below, so they
        // appear on top of it.
        if (configMode) {
          continue;
        }

        ComplicationComponent complicationComponent = (ComplicationComponent) drawn;
        drawComplication(complicationComponent, canvas, mapper);
      }
    }
    if (configMode) {
      canvas.drawColor(context.getColor(R.color.config_scrim_color));
      for (WatchFaceDecomposition.DrawnComponent component : drawnComponents) {
        if (!(component instanceof ComplicationComponent)) {
          continue;
        }
        ComplicationComponent complication = (ComplicationComponent) component;
        drawComplication(complication, canvas, mapper);
      }
    }
    if (clipToCircle) {
      canvas.restore();
    }
  }

  @Override
  public void setAlpha(int alpha) {
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    // The oval is rebuilt on every bounds change, and draw uses it when clipToCircle is set.
    clipPath.reset();
    clipPath.addOval(
        bounds.left, bounds.top, bounds.right, bounds.bottom, Path.Direction.CW);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
