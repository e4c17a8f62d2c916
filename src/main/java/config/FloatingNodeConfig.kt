package config

import android.view.Gravity
import android.view.View
import androidx.annotation.LayoutRes
import app.floating.mode.PopupPosition
import app.floating.mode.PopupStyle

/**
 * Settings of one floating view: its content (a layout to inflate, or a view), the corner it
 * starts in plus an offset in px, and how it answers drags and taps. Made by [Builder].
 */
open class FloatingNodeConfig(builder: Builder) {
    /** Layout inflated as the content when not 0; otherwise [contentView] is the content. */
    @JvmField val contentLayoutId: Int = builder.contentLayoutId
    @JvmField val contentView: View? = builder.contentView
    @JvmField val offsetX: Float = builder.offsetX
    @JvmField val offsetY: Float = builder.offsetY
    /** Android Gravity flags of the start corner. */
    @JvmField val gravity: Int = builder.gravity
    @JvmField val draggable: Boolean = builder.draggable && builder.touchable
    /** After a drag, the view slides to the nearer side edge. */
    @JvmField val snapToEdge: Boolean = builder.snapToEdge
    /** A drag cannot move the view out of its container. */
    @JvmField val keepOnScreen: Boolean = builder.keepOnScreen
    /** A tap hides the view after its click listener has run. */
    @JvmField val autoDismiss: Boolean = builder.autoDismiss
    @JvmField val clickListener: View.OnClickListener? = if (builder.clickable) builder.clickListener else null

    open class Builder {
        var offsetX = 0f
        var offsetY = 0f
        @LayoutRes
        var contentLayoutId = 0
        var contentView: View? = null
        var draggable = false
        var position = PopupPosition.RIGHT_OR_BOTTOM
        var gravity = Gravity.END or Gravity.BOTTOM
        var snapToEdge = false
        var style = PopupStyle.Normal
        var touchable = true
        var clickable = true
        var keepOnScreen = false
        var autoDismiss = false
        var clickListener: View.OnClickListener? = null

        /** Takes the start corner's gravity from [position]. */
        fun applyPosition() {
            gravity = position.gravity
        }

        /** Takes the drag and tap rules from [style]. */
        fun applyStyle() {
            touchable = style.touchable
            clickable = style.clickable
        }

        fun setOnClickListener(listener: View.OnClickListener) {
            clickListener = listener
        }

        open fun build(): FloatingNodeConfig = FloatingNodeConfig(this)
    }
}
