/*
 * A FrameLayout that inflates an image with a progress bar over it, tints the image's background
 * and can take a square size from its height spec. All constructors lead into init, which reads
 * optional XML attributes, binds mImage and mProgress through ButterKnife, and then applies color,
 * icon, progress visibility and starting progress. The setters after init depend on that binding
 * having happened. activated only records a flag and swaps the tint between two colors.
 */
package ru.yandex.radio.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.yandex.radio.R;

public class ButtonProgressView extends FrameLayout {

    @BindView(R.id.button_progress_image)
    protected ImageView mImage;

    @BindView(R.id.button_progress)
    protected ProgressBar mProgress;

    /**
     * Mirrors the value last passed to setActivated and is read back through getActivated.
     */
    private boolean activated;

    /**
     * 1 makes onMeasure use the height spec for both sides; 0 uses the width spec.
     */
    private int square;

    public ButtonProgressView(Context context) {
        this(context, null);
    }

    public ButtonProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ButtonProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        Drawable icon = null;
        // Used when there are no attributes or the color attribute is unset.
        int backgroundColor = ContextCompat.getColor(getContext(), R.color.dark_grey);
        int progressValueAtStart = 0;
        // Without attributes the progress bar starts visible, but when attributes exist and index
        // 3 is unset the default passed below is false, so XML-declared buttons hide it unless
        // told otherwise.
        boolean progressVisibility = true;

        if (attrs != null){
            try {
                final TypedArray styledAttrs = context.getTheme()
                        .obtainStyledAttributes(attrs, R.styleable.ButtonProgressView, 0, 0);
                // Indexes follow the order of R.styleable.ButtonProgressView, so
                // reordering that array changes which attribute is read here.
                icon = styledAttrs.getDrawable(0);
                backgroundColor = styledAttrs.getInt(1, backgroundColor);
                progressValueAtStart = styledAttrs.getInt(2, 0);
                progressVisibility = styledAttrs.getBoolean(3, false);
                // Only the value 1 turns on square mode; anything else, including an unset
                // attribute, maps to 0.
                square = styledAttrs.getInt(4, 0) == 1 ? 1 : 0;
            } catch (NullPointerException ignored){}
        }
        // Binding must come before the setters below, since each of them dereferences mImage or
        // mProgress.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_circle_progress_button, this));
        // Goes through the overridden setBackgroundColor, so it tints the image's background
        // rather than this layout's own background.
        setBackgroundColor(backgroundColor);
        setIcon(icon);
        setProgressVisibility(progressVisibility);
        setProgressValue(progressValueAtStart);
    }

    public boolean getActivated() {
        return activated;
    }

    public int getProgressValue() {
        return mProgress.getProgress();
    }

    // Measures with a single spec for both dimensions so the view stays square
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact width of 200px and an exact height of 120px, square 1 measures 120x120 and
        // square 0 measures 200x200.
        int size = heightMeasureSpec;
        if (square != 1)
            size = widthMeasureSpec;
        super.onMeasure(size, size);
    }

    @Override
    public void setActivated(boolean activated) {
        this.activated = activated;
        // Routes through the overridden setBackgroundColor, so activation changes only the tint.
        this.setBackgroundColor(ContextCompat.getColor(getContext(), activated ? R.color.player_button_background_active : R.color.player_button_black_background));
    }

    @Override
    public void setBackgroundColor(int color) {
        // If the inflated image has no background, the tint is skipped without effect; MULTIPLY
        // scales the drawable's colors by the given color.
        Drawable background = mImage.getBackground();
        if (background != null) {
            background.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        }
    }

    public void setIcon(Drawable drawable) {
        mImage.setImageDrawable(drawable);
    }

    public void setProgressValue(int value) {
        mProgress.setProgress(value);
    }

    public void setProgressVisibility(boolean visible) {
        // INVISIBLE keeps the bar's layout space, so hiding it does not resize the button.
        mProgress.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

}
