/*
 * A text banner that slides down from above its own top to show an error message and slides back
 * up to hide it. When attached, it looks up an optional anchor view by the id from the
 * passport_anchor attribute. A one-shot global layout listener then pads the text below the
 * anchor's screen position and parks the banner fully hidden. show and hide each cancel any
 * running animator, then animate translationY and call the registered update listener on every
 * frame. ErrorViewGroup.ToolbarSyncAction is such a listener: it moves a toolbar so it stays clear
 * of the lowest visible banner edge.
 */
package com.yandex.strannik.internal.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.support.v7.widget.Toolbar
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.yandex.strannik.R
import com.yandex.strannik.internal.support.ViewUtils
import android.support.v4.content.ContextCompat;

internal open class ErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    /**
     * The duration comes from a resource and is converted to Long, the type ValueAnimator.duration
     * takes.
     */
    private val animationDuration =
        context.resources.getInteger(R.integer.passport_animation_duration).toLong()
    /**
     * These are 4dp in pixels, added below the anchor's top for the top padding and also used as
     * the bottom padding.
     */
    private val offsetPx = ViewUtils.dpToPx(context, 4)
    /**
     * The running show or hide animation is kept so the next call can cancel it first; otherwise
     * two animators would both write translationY.
     */
    private var animator: Animator? = null
    /**
     * This is resolved in onAttachedToWindow and stays null when anchorId is 0 or the id is not
     * found.
     */
    private var anchorView: View? = null
    private var anchorId: Int = 0
    /**
     * This runs on every animation frame after translationY changes and is a no-op until
     * setAnimationUpdateListener replaces it.
     */
    private var animationUpdateListener: () -> Unit = {}
    /**
     * Runs on the first layout after attach. It sets padding if the anchor was found, then
     * removes itself. It also parks the view fully hidden above its top.
     */
    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                anchorOrNull?.let {
                    val otherLocation = IntArray(2)
                    val anchorView = anchor
                    anchorView.getLocationOnScreen(otherLocation)
                    // Example: anchor top at screen y 200 and offsetPx 12 give top padding 212 and
                    // bottom padding 12.
                    setPadding(0, (otherLocation[1] + offsetPx), 0, offsetPx)
                }
                // Removing the listener makes it fire once per attach; onAttachedToWindow
                // registers it again.
                viewTreeObserver.removeGlobalOnLayoutListener(this)
                // Runs even when there is no anchor, parking the banner hidden on this first
                // pass.
                translationY = -measuredHeight.toFloat()
            }
        }

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.passport_half_black))
        setTextColor(ContextCompat.getColor(context, R.color.passport_white))
        gravity = Gravity.CENTER

        var obtainedAttributes: TypedArray? = null
        // recycle sits in finally so the TypedArray is released even if reading the attribute
        // throws.
        try {
            obtainedAttributes = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.PassportErrorView,
                defStyleAttr,
                0
            )
            // A missing attribute yields 0, which onAttachedToWindow treats as "no anchor".
            anchorId = obtainedAttributes.getResourceId(R.styleable.PassportErrorView_passport_anchor, 0)
        } finally {
            obtainedAttributes?.recycle()
        }

        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    open fun hide() {
        if (animator != null) {
            animator!!.cancel()
        }

        // Starting from the current translationY lets a hide issued mid-show continue from where
        // the banner is instead of jumping; the end value -measuredHeight puts the bottom edge at
        // the view's own top.
        val animator = ValueAnimator.ofFloat(translationY, -measuredHeight.toFloat())
        animator.duration = animationDuration
        animator.addUpdateListener { valueAnimator ->
            this@ErrorView.translationY = valueAnimator.animatedValue as Float
            animationUpdateListener()
        }
        animator.start()
        this.animator = animator
    }

    open fun show(message: String) {
        // установка текста ошибки
        this.text = message
        // Visibility is set before the animation starts; hide never resets it, so a hidden banner
        // stays VISIBLE but translated out of place.
        visibility = View.VISIBLE

        if (animator != null) {
            animator!!.cancel()
        }

        // Unlike hide, this always starts fully hidden, so a show issued mid-hide first snaps the
        // banner to -measuredHeight.
        val animator = ValueAnimator.ofFloat(-measuredHeight.toFloat(), 0f)
        animator.duration = animationDuration
        animator.addUpdateListener { valueAnimator ->
            this@ErrorView.translationY = valueAnimator.animatedValue as Float
            animationUpdateListener()
        }
        animator.start()
        this.animator = animator
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // findViewById runs on the root view, so the anchor may live anywhere in the window's
        // hierarchy, not only among siblings.
        if (anchorId > 0) {
            anchorView = rootView.findViewById(anchorId)
        }
        // Removing before adding keeps the listener registered once, because init already added
        // it.
        viewTreeObserver.removeGlobalOnLayoutListener(globalLayoutListener)
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeGlobalOnLayoutListener(globalLayoutListener)
        super.onDetachedFromWindow()
    }

    /**
     * This throws when there is no anchor; onGlobalLayout reads it only inside anchorOrNull?.let,
     * where it is non-null.
     */
    private val anchor: View
        get() = anchorView ?: throw UninitializedPropertyAccessException("anchor")

    private val anchorOrNull: View?
        get() = anchorView

    internal fun setAnimationUpdateListener(listener: () -> Unit) {
        this.animationUpdateListener = listener
    }

    /**
     * The banners in this group are the ones whose combined lower edge a toolbar follows.
     */
    internal class ErrorViewGroup(vararg val errorViews: ErrorView) {

        internal class ToolbarSyncAction(
            private val errorViewGroup: ErrorViewGroup,
            private val toolbar: Toolbar,
            private val view: View
        ) : () -> Unit {
            override fun invoke() {
                // For each banner, measuredHeight + translationY is how far its bottom sits below
                // its layout top, for example 0 when hidden and 120 when shown with height 120.
                // The max over all banners needs at least one view, or the !! throws.
                val maxDiff = (
                    ArrayList<Float>(errorViewGroup.errorViews.size).apply {
                        errorViewGroup.errorViews.forEach {
                            add(it.measuredHeight + it.translationY)
                        }
                    }).maxOrNull()!!
                val swipePointLocation = IntArray(2)
                view.getLocationOnScreen(swipePointLocation)
                val swipePointY = swipePointLocation[1].toFloat()
                // Example: maxDiff 150 with the view at screen y 100 moves the toolbar down by 50;
                // at y 200 the toolbar resets to 0.
                if (swipePointY <= maxDiff) {
                    toolbar.translationY = maxDiff - swipePointY
                } else {
                    toolbar.translationY = 0f
                }
            }
        }
    }
}
