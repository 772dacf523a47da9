/*
 * Builds a promo banner layout in code. An outer horizontal row holds an image close button, an
 * icon and a vertical column. The column contains a title-and-domain row, a media image, the body
 * text and a footer with a text close label and an age label. initViews builds this tree hidden.
 * setAd registers imageController for image loading, binds the ad through
 * ContentAdWrapper.bindView, then sets visibilities for image-only ads and the close-button type
 * and shows the row. Once an ad is set, onMeasure recomputes the row margins and the media size on
 * every pass.
 */
package com.yandex.mobile.ads.nativeads.template;

import android.content.Context;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yandex.mobile.ads.utils.ViewUtils;
import com.yandex.mobile.ads.nativeads.ContentAdWrapper;
import com.yandex.mobile.ads.nativeads.NativeAdAssetsInternal;
import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeAdImage;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAdWrapper;
import com.yandex.mobile.ads.nativeads.NativeCloseButton;
import com.yandex.mobile.ads.nativeads.NativeGenericAd;
import com.yandex.mobile.ads.nativeads.template.style.TemplateAppearance;
import com.yandex.mobile.ads.nativeads.template.appearance.AppearanceConfig;
import com.yandex.mobile.ads.nativeads.template.appearance.ButtonAppearance;

/**
 * Default implementation of view for any promo banner assets.
 * Applies default appearance (background and text attributes) via instance of {@link TemplateAppearance}.
 */
public final class NativePromoBannerView extends NativeAdView<NativeAdWrapper> {

    /**
     * Enumeration promo banner types.
     */
    public enum PromoBannerType {

        /**
         * closable promo banner
         */
        CLOSABLE,

        /**
         * not closable promo banner
         */
        NON_CLOSABLE
    }

    /**
     * Button used when the ad's close button is of IMAGE type.
     */
    private Button closeButton;
    /**
     * Label used when the ad's close button is of TEXT type.
     */
    private TextView textCloseButton;
    private TextView ageView;

    private ImageView iconView;
    private ImageView mediaView;
    private TextView titleView;
    private TextView domainView;
    private TextView bodyView;

    /**
     * Holds the outer horizontal row assigned at the end of initViews, not the vertical column
     * built there under the same local name.
     */
    private LinearLayout contentLayout;
    /**
     * Listener moved from the old ad to the new one in setAd; it holds the icon and media views.
     */
    private ImageController imageController;

    /**
     * These three stay null until setAd runs; while adHelper is null, onMeasure does only the
     * default measuring.
     */
    private NativeGenericAd nativeAd;
    private NativeAdAssetsInternal adAssets;
    private AdHelper adHelper;

    private TemplateAppearance template;
    private AppearanceConfig appearance;

    /**
     * A NON_CLOSABLE value hides the close view on the next measure.
     */
    private PromoBannerType bannerType = PromoBannerType.CLOSABLE;

    /**
     * Creates promo banner view, type {@link PromoBannerType#CLOSABLE}.<br/>
     *
     * @param context current context.
     */
    public NativePromoBannerView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Creates promo banner view, type {@link PromoBannerType#CLOSABLE}.<br/>
     *
     * @param context current context.
     * @param attrs   attribute view.
     */
    public NativePromoBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Creates promo banner view, type {@link PromoBannerType#CLOSABLE}.<br/>
     *
     * @param context  current context.
     * @param attrs    attribute view.
     * @param defStyle Default style attribute.
     */
    public NativePromoBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Sets promo banner type {@link PromoBannerType}.
     *
     * @param type promo banner type.
     */
    public final void setPromoBannerType(PromoBannerType type) {
        // Nothing is re-laid out here; the new type is read in the next onMeasure.
        this.bannerType = type;
    }

    /**
     * Single-line label cut with an ellipsis at the end, styled from the appearance's text
     * appearance; used for both the text close label and the age label.
     */
    private TextView createLabel(ButtonAppearance buttonAppearance) {
        TextView textView = new TextView(getContext());
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        template.applyTextAppearance(textView, buttonAppearance.getTextAppearance());
        return textView;
    }

    private void initViews() {
        // Both must exist before any view is built, because sizes, margins and text styles below
        // are read from them.
        appearance = new AppearanceConfig.Builder().build();
        template = new TemplateAppearance();

        LinearLayout markup = new LinearLayout(getContext());
        markup.setOrientation(LinearLayout.HORIZONTAL);
        markup.setGravity(Gravity.CENTER_VERTICAL);
        markup.setBaselineAligned(false);

        Button button;
        // The borderless style attribute is used only from Honeycomb on; older versions get a
        // plain Button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        } else {
            button = new Button(getContext());
        }
        // Sets both the View minimum and the TextView minimum, since a Button keeps separate
        // minimum-width values for each.
        int minWidth = ViewUtils.dpToPx(getContext(), 32);
        button.setMinimumWidth(minWidth);
        button.setMinWidth(minWidth);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        buttonParams.topMargin = ViewUtils.dpToPx(getContext(), (int) 15);
        buttonParams.bottomMargin = ViewUtils.dpToPx(getContext(), (int) 15);
        button.setLayoutParams(buttonParams);
        PromoButtonBackground buttonBackground = new PromoButtonBackground(getContext());
        // setBackground exists from Jelly Bean on; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            button.setBackground(buttonBackground);
        } else {
            button.setBackgroundDrawable(buttonBackground);
        }
        this.closeButton = button;

        ImageView iconImage = new ImageView(getContext());

        // Both dimensions are read from the width constraint, so the icon box is square.
        int iconWidth = ViewUtils.dpToPx(getContext(), appearance.getImageAppearance().getWidthConstraint().getValue());
        int iconHeight = ViewUtils.dpToPx(getContext(), appearance.getImageAppearance().getWidthConstraint().getValue());

        int leftMargin = ViewUtils.dpToPx(getContext(), appearance.getBannerAppearance().getImageMargins().getLeft());
        int rightMargin = ViewUtils.dpToPx(getContext(), appearance.getBannerAppearance().getImageMargins().getRight());

        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        iconParams.leftMargin = leftMargin;
        iconParams.rightMargin = rightMargin;
        iconImage.setAdjustViewBounds(true);
        iconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconImage.setLayoutParams(iconParams);
        this.iconView = iconImage;

        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);

        // Header row: the title gets width 0 with weight 1, so it takes the space left after the
        // domain and ellipsizes inside it.
        LinearLayout advayoutLayout = new LinearLayout(getContext());
        advayoutLayout.setGravity(Gravity.END);
        advayoutLayout.setOrientation(LinearLayout.HORIZONTAL);
        advayoutLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView titleView = new TextView(getContext());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.weight = 1f;
        titleView.setLayoutParams(titleParams);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxLines(1);
        template.applyTextAppearance(titleView, appearance.getTitleAppearance());
        this.titleView = titleView;

        TextView domainView = new TextView(getContext());
        domainView.setEllipsize(TextUtils.TruncateAt.END);
        domainView.setMaxLines(1);
        // TextView applies filters to setText as well, so a domain such as "example.com" (11
        // characters) is shown as "example.co".
        domainView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        LinearLayout.LayoutParams domainParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        domainParams.gravity = Gravity.FILL_VERTICAL;
        domainParams.leftMargin = ViewUtils.dpToPx(getContext(), 4);
        domainView.setLayoutParams(domainParams);
        template.applyTextAppearance(domainView, appearance.getDomainAppearance());
        this.domainView = domainView;

        advayoutLayout.addView(this.titleView);
        advayoutLayout.addView(this.domainView);

        LinearLayout footerLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        footerParams.topMargin = ViewUtils.dpToPx(getContext(), 3);
        footerLayout.setLayoutParams(footerParams);
        footerLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams paramsTextCloseButton = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Keeps 30dp between the text close label and the age label in the footer.
        paramsTextCloseButton.rightMargin = ViewUtils.dpToPx(getContext(), 30);
        textCloseButton = createLabel(appearance.getCloseButtonAppearance());
        footerLayout.addView(textCloseButton, paramsTextCloseButton);

        ageView = createLabel(appearance.getAgeAppearance());
        LinearLayout.LayoutParams paramsAgeView = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        footerLayout.addView(ageView, paramsAgeView);

        ImageView mediaView = new ImageView(getContext());
        mediaView.setAdjustViewBounds(true);
        mediaView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mediaView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        this.mediaView = mediaView;

        TextView bodyView = new TextView(getContext());
        bodyView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        template.applyTextAppearance(bodyView, appearance.getBodyAppearance());
        this.bodyView = bodyView;

        contentLayout.addView(advayoutLayout);
        contentLayout.addView(this.mediaView);
        contentLayout.addView(this.bodyView);
        contentLayout.addView(footerLayout);

        markup.addView(this.closeButton);
        markup.addView(this.iconView);
        markup.addView(contentLayout);

        // The row stays GONE until setAd succeeds, so an unbound view shows only the banner
        // background.
        this.contentLayout = markup;
        this.contentLayout.setVisibility(View.GONE);
        addView(this.contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageController = new ImageController(iconView, mediaView);
        // Banner appearance is applied to this view itself, not to the inner row.
        template.applyBannerAppearance(this, appearance.getBannerAppearance());
    }

    final TextView getDomainView() {
        return domainView;
    }

    final TextView getBodyView() {
        return bodyView;
    }

    final TextView getAgeView() {
        return ageView;
    }

    /**
     * Returns the text label only when assets exist and their close button is TEXT. Otherwise,
     * including before any ad is set, it returns the image button. onMeasure uses this choice when
     * hiding the close view.
     */
    final TextView getCloseView() {
        TextView closeButtonView = this.closeButton;
        if (adAssets != null) {
            NativeCloseButton nativeCloseButton = adAssets.getCloseButton();
            if (nativeCloseButton != null && NativeCloseButton.CloseButtonType.TEXT == nativeCloseButton.getType()) {
                closeButtonView = this.textCloseButton;
            }
        }
        return closeButtonView;
    }

    final ImageView getMediaView() {
        return mediaView;
    }

    final TextView getTitleView() {
        return titleView;
    }

    final ImageView getIconView() {
        return iconView;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before setAd has run, no custom sizing happens and only the default measure at the end
        // runs.
        if (adHelper != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);

            View closeButton = getCloseView();
            // NON_CLOSABLE forces the chosen close view GONE. CLOSABLE keeps the current
            // visibility and so never re-shows a view that setAd hid.
            closeButton.setVisibility(PromoBannerType.NON_CLOSABLE == bannerType ? GONE : closeButton.getVisibility());

            // Left margin comes from the content padding only when adHelper asks for it for this
            // banner type; otherwise it is 0.
            int closablePadding = adHelper.needsLeftPadding(bannerType) ?
                    ViewUtils.dpToPx(getContext(), appearance.getBannerAppearance().getContentPadding().getLeft()) : 0;

            int defaultPadding = ViewUtils.dpToPx(getContext(), appearance.getBannerAppearance().getContentPadding().getRight());
            int defaultTopMargin = ViewUtils.dpToPx(getContext(), (int) 15);
            int defaultBottomMargin = ViewUtils.dpToPx(getContext(), (int) 15);

            // The row's params are replaced on each measure, with 15dp top and bottom margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = closablePadding;
            params.rightMargin = defaultPadding;
            params.topMargin = defaultTopMargin;
            params.bottomMargin = defaultBottomMargin;

            contentLayout.setLayoutParams(params);
            contentLayout.invalidate();

            // Unless the ad is image-only, the media view gets a 0×0 box and takes no space.
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(0, 0);
            if (adHelper.hasOnlyImage()) {
                NativeAdImage image = adAssets.getImage();
                int originWidth = image.getWidth();
                int originHeight = image.getHeight();

                HorizontalOffset additionMargins = appearance.getBannerAppearance().getContentPadding();
                int rightOffset = ViewUtils.dpToPx(getContext(), additionMargins.getRight());
                int leftOffset = ViewUtils.dpToPx(getContext(), additionMargins.getLeft());

                // Available width is the measured width minus the right padding, and minus either
                // 32dp when the close button shows or the left padding. Example: width 1080 px,
                // 32dp as 96 px, right padding as 48 px gives 936 px.
                int defaultWidth = width -
                        (adHelper.isCloseButtonVisible(this.bannerType) ? ViewUtils.dpToPx(getContext(), 32) : leftOffset)
                        - rightOffset;
                int resultWidth = defaultWidth;
                int resultHeight = originHeight;
                // Height scales with the width ratio: a 600×300 image at width 936 gives
                // multiplier 1.56 and height 468. An image reporting width 0 gets width 0 and
                // keeps its reported height.
                if (originWidth != 0) {
                    float multiplier = (float) resultWidth / originWidth;
                    resultHeight = Math.round(originHeight * multiplier);
                } else {
                    resultWidth = originWidth;
                }
                layoutParams = new LinearLayout.LayoutParams(resultWidth, resultHeight);
            }
            this.mediaView.setLayoutParams(layoutParams);
        }
        // Runs whether or not an ad is set, so the measure pass always completes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void setAd(NativeGenericAd nativeAd) {
        final NativeGenericAd oldAd = this.nativeAd;
        // Setting the same ad instance again does nothing.
        if (oldAd != nativeAd) {
            // If a step throws NativeAdException, the later steps are skipped and values assigned
            // before the throw keep their new values. Once this.nativeAd is set, a repeat call
            // with the same ad stops at the identity check.
            try {
                if (oldAd != null) {
                    oldAd.removeImageLoadingListener(imageController);
                }
                nativeAd.addImageLoadingListener(imageController);

                this.nativeAd = nativeAd;
                this.adAssets = (NativeAdAssetsInternal) nativeAd.getAdAssets();
                this.adHelper = new AdHelper(adAssets);

                ContentAdWrapper contentAdBinder = (ContentAdWrapper) nativeAd;
                contentAdBinder.bindView(this);

                // Visibilities are adjusted after bindView, so image-only ads hide title, body,
                // icon and labels whatever binding left them as; other ads keep the binding's
                // visibility.
                final boolean onlyImage = adHelper.hasOnlyImage();
                this.titleView.setVisibility(onlyImage ? GONE : titleView.getVisibility());
                this.bodyView.setVisibility(onlyImage ? GONE : bodyView.getVisibility());
                this.iconView.setVisibility(onlyImage ? GONE : iconView.getVisibility());
                this.textCloseButton.setVisibility(onlyImage ? GONE : textCloseButton.getVisibility());
                this.ageView.setVisibility(onlyImage ? GONE : ageView.getVisibility());

                NativeCloseButton nativeCloseButton = adAssets.getCloseButton();

                boolean isImageClosableButton = nativeCloseButton != null
                        && NativeCloseButton.CloseButtonType.IMAGE == nativeCloseButton.getType();
                // These assignments come after the image-only hiding, so both close views end up
                // visible or hidden by close-button type alone. Only the view matching that type
                // is shown, and neither when there is no close button.
                this.closeButton.setVisibility(isImageClosableButton ? VISIBLE : GONE);

                boolean isTextCloseButtonSelected = nativeCloseButton != null
                        && NativeCloseButton.CloseButtonType.TEXT == nativeCloseButton.getType();
                this.textCloseButton.setVisibility(isTextCloseButtonSelected ? VISIBLE : GONE);
                this.contentLayout.setVisibility(VISIBLE);

                imageController.updateImages();
            } catch (NativeAdException e) {
                // the ad cannot be shown, keep the view as it is
            }
        }
    }
}
